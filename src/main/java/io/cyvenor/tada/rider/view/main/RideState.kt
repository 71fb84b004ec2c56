/*
 * Models the ride stages on the rider's map as a sealed hierarchy and maps a ride's status onto
 * them. Stages with nothing to carry are singleton objects, while Pending and the end states
 * Finished, DriverCancelled and AccidentCancelled hold a ride that may be null. The companion
 * gives the map's stage names as aliases of these values. of() turns a RideModel into one of them,
 * or into null when there is no ride or the status is not listed.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel

sealed class RideState {

    object NoCurrentRentalState : RideState()

    data class Pending(
            val ride: RideModel?
    ) : RideState()

    object AssignedState : RideState()

    object PickupState : RideState()

    object PickupArrivedState : RideState()

    object InUseState : RideState()

    data class Finished(
            val ride: RideModel?
    ) : RideState()

    object UserCancelledState : RideState()

    data class DriverCancelled(
            val ride: RideModel?
    ) : RideState()

    data class AccidentCancelled(
            val ride: RideModel?
    ) : RideState()

    object AutocompleteErrorState : RideState()

    /**
     * Text for logging: the bare stage name, followed by the ride for variants that carry one.
     * This replaces the generated toString of the data classes.
     */
    override fun toString(): String = when (this) {
        NoCurrentRentalState -> "NoCurrentRental"
        is Pending -> "Pending ${ride}"
        AssignedState -> "Assigned"
        PickupState -> "Pickup"
        PickupArrivedState -> "PickupArrived"
        InUseState -> "InUse"
        is Finished -> "Finished ${ride}"
        UserCancelledState -> "UserCancelled"
        is DriverCancelled -> "DriverCancelled ${ride}"
        is AccidentCancelled -> "AccidentCancelled ${ride}"
        AutocompleteErrorState -> "AutocompleteError"
    }

    companion object {
        // The map's names for the stages of a ride: waiting for a driver, matched, the driver
        // arrived, riding.
        val Searching: RideState = Pending(null)
        val Matched: RideState = AssignedState
        val Arrived: RideState = PickupArrivedState
        val Riding: RideState = InUseState

        /**
         * Returns null for a null ride, a null status, or any status not listed below. For
         * example, a FINISHED ride becomes Finished holding that same ride. Every waiting status
         * becomes Searching, which is Pending(null), so the ride is dropped there.
         */
        fun of(ride: io.cyvenor.tada.rider.data.legacy.app.RideModel?): RideState? = when (ride?.rideStatus) {
            null -> null
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.WAITPAY,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.NOT_MATCHED,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.MATCHED,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.CONFIRMED,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.PENDING -> Searching
            // Both ASSIGNED and PICKUP map to Matched, which is AssignedState, so of() does not
            // return PickupState.
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.ASSIGNED,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.PICKUP -> Matched
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.PICKUP_ARRIVED -> Arrived
            // A ride with a cancel pending still counts as riding.
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.INUSE,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.INUSE_WITH_CANCEL_PENDING -> Riding
            // A failed payment ends the ride in the same way as a normal finish.
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.FINISHED,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.ERROR_PAYMENT -> Finished(ride)
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.DRIVER_CANCELED -> DriverCancelled(ride)
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.ACCIDENT_CANCELED -> AccidentCancelled(ride)
            // Cancellation by the company and expiry are reported the same way as a cancellation
            // by the user.
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.USER_CANCELED,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.COMPANY_CANCELED,
            io.cyvenor.tada.rider.data.legacy.app.RideStatus.EXPIRED -> UserCancelledState
            else -> null
        }
    }
}
