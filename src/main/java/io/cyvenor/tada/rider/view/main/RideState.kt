package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.data.legacy.app.RideModel

sealed class RideState {

    object NoCurrentRentalState : RideState()

    /**
     * The ride is nullable in every state that carries one.
     */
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
     * This when is an exhaustive expression over the sealed subclasses, so adding a state will not
     * compile until a branch is added here.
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
}
