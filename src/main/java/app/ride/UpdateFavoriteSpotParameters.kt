/*
 * Pairs a favorite spot id with the SpotModel that UpdateFavoriteSpotUseCase sends for update.
 */
package app.ride

import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

data class UpdateFavoriteSpotParameters(
    val id: String,
    val spotModel: SpotModel
)
