package io.cyvenor.tada.rider.view.history.tripdetail

internal class RideModelLoader(
    private val activity: TripDetailActivity
) {
    suspend fun load() {
        // Without a ride nothing loads; v1 completes before z1 starts.
        activity.ride?.let { ride ->
            activity.viewModel.v1(ride)
            activity.viewModel.z1(ride.id)
        }
    }
}
