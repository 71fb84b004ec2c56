package io.cyvenor.tada.rider.view.history.tripdetail

internal class RideModelLoader(
    private val activity: TripDetailActivity
) {
    suspend fun load() {
        // Without a ride nothing loads; the ride is shown before its status is followed.
        activity.ride?.let { ride ->
            activity.viewModel.updateRide(ride)
            activity.viewModel.listenFirebaseRideStatus(ride.id)
        }
    }
}
