/*
 * Models the ride phase as a closed set of states: Idle with no data, WaitDriver holding a ride
 * and an autoRetry flag, and Ride holding nullable payment and car details.
 */
package app.booking2

import el.CarType
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel

sealed interface RideState {
    object Idle : RideState
    data class WaitDriver(val ride: RideModel, val autoRetry: Boolean) : RideState
    data class Ride(
        val payStatus: PayStatus?,
        val totalFare: String?,
        val cardGateway: String?,
        val paymentMethods: String?,
        val isFixedFare: Boolean?,
        val carType: CarType?
    ) : RideState
}
