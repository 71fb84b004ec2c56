package io.cyvenor.tada.rider.view.booking

import bn.BookingState
import io.cyvenor.tada.rider.model.RideModel
import resource.Resource
import app.ride.GetRideUseCase

/** Fetches the [RideModel] of a loaded booking state by its id and shows
 * its details when the ride is still ongoing. */
private suspend fun ongoingRideLookup(
    state: BookingState.Loaded,
    viewModel: BookingViewModel,
) {
    val rideId = state.ride()?.id ?: return

    val result = viewModel.getTripRepository.execute(GetRideUseCase.Params(rideId))
    // Any non-success result or missing data ends the lookup silently, so no details are shown.
    val ride = (result as? Resource.Success)?.data ?: return

    // A null ride status counts as not ongoing.
    if (ride.rideStatus?.isOngoing() == true) {
        viewModel.showRideDetails(ride)
    }
}
