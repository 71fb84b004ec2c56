/*
 * Emits the status held by one Firebase ride status object into the view model's rideStatusFlow;
 * the scope argument is not used.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import kotlinx.coroutines.CoroutineScope

internal class StatusEmitter(
    private val viewModel: TripDetailViewModel,
    private val firebaseStatus: FireBaseRide.FirebaseRideStatus,
) {
    suspend fun invoke(scope: CoroutineScope) {
        viewModel.rideStatusFlow
            .emit(firebaseStatus.status)
    }
}
