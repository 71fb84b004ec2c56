package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.model.RideModel
import resource.Resource
import app.channel.GetProxyPhoneUseCase

/**
 * Loads the status of a ride through the use case, making up to three attempts while the result
 * asks for a retry or is an error, then publishes the result or the failed ride.
 */
object RideStatusLoadJob {

    /**
     * Reservation rides show loading until the final attempt. Other rides clear their previous
     * state first.
     */
    suspend fun start(viewModel: TripDetailViewModel, ride: RideModel, isReservationRide: Boolean) {
        if (isReservationRide) {
            viewModel.loadingFlow.emit(true)
        } else {
            viewModel.clearRideState()
        }

        loadRide(viewModel, ride, isReservationRide, loadCount = 0)
    }

    private tailrec suspend fun loadRide(
        viewModel: TripDetailViewModel,
        ride: RideModel,
        isReservationRide: Boolean,
        loadCount: Int,
    ) {
        val result = viewModel.dateTimePattern.execute(GetProxyPhoneUseCase.Params(ride))

        // 3번까지 재시도
        val shouldRetry =
            (result is Resource.Success && result.data.needsRetry) || result is Resource.DataResultError

        // loadCount starts at 0, so this allows attempts 0, 1 and 2, three in total. The third
        // result is then used as it is, even if it still asks for a retry.
        if (shouldRetry && loadCount < 2) {
            loadRide(viewModel, ride, isReservationRide, loadCount + 1)
            return
        }

        // Reached once, after the last attempt, and never between retries.
        if (isReservationRide) {
            viewModel.loadingFlow.emit(false)
        } else {
            viewModel.reservationPopupNeedHandleUseCase()
        }

        // Any other result kind publishes nothing.
        when (result) {
            is Resource.Success -> {
                viewModel.progressState.reset()
                viewModel.rideStatusFlow.emit(result.data)
            }

            is Resource.DataResultError -> {
                viewModel.rideErrorFlow.emit(ride)
            }

            else -> Unit
        }
    }
}
