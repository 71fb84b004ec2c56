/*
 * Pairs a pick-up location with a destination list whose element type is unchecked.
 */
package app.booking2

import io.cyvenor.tada.common.models.LocationInfoModel

data class LastSucceedLocation(
    val pickUp: LocationInfoModel,
    val destinations: List<*>
)
