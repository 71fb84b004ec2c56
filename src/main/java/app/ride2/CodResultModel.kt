/*
 * Pairs a ride with its COD status as a single immutable value.
 */
package app.ride2

import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel

data class CodResultModel(
    val ride: RideModel,
    val codStatus: CodStatus
)
