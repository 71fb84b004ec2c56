/*
 * Shows a fee indicator or a progress view depending on isLoading, then fetches the proxy phone
 * for the ride, retrying by recursion. Once retries stop, it hides the indicator or refreshes the
 * ride, then routes the result: success clears chat and goes to payEvents, error goes to
 * cancelFlow.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import app.channel.GetProxyPhoneUseCase
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.RideModel

/**
 * Shows loading, then calls getProxyPhone (up to 3 attempts while it fails or asks for a warning).
 * On success: clears the chat manager and emits payEvents; on error: emits the ride to cancelFlow.
 */
internal class RideStatusRefresher(
    private val viewModel: TripDetailViewModel,
    private val ride: RideModel,
    private val isLoading: Boolean,
) {
    suspend fun run() {
        if (isLoading) {
            viewModel.feeEvents.emit(true)
        } else {
            TripDetailViewModel.showProgress(viewModel)
        }
        refreshRide(viewModel, ride, isLoading, 0)
    }

    private suspend fun refreshRide(viewModel: TripDetailViewModel, ride: RideModel, isLoading: Boolean, count: Int) {
        val result = TripDetailViewModel.getProxyPhoneUseCaseOf(viewModel).executeSafely(
            GetProxyPhoneUseCase.ProxyPhoneParam(ride = ride),
        )
        // Retries on an error or a success that asks for a warning dialog; count starts at 0, so
        // at most three calls, and the third result is used as is.
        if (result is Resource.SuccessState<*> && (result.data as GetProxyPhoneUseCase.ProxyPhoneResult).showWarningDialog || result is Resource.ErrorState<*>) {
            if (count < 2) {
                refreshRide(viewModel, ride, isLoading, count + 1)
                return
            }
        }
        // Only the last call reaches here, so the indicator is closed once.
        if (isLoading) {
            viewModel.feeEvents.emit(false)
        } else {
            viewModel.refreshRide()
        }
        // Any other Resource state only closes the indicator.
        when (result) {
            is Resource.SuccessState<*> -> {
                TripDetailViewModel.getChatManager(viewModel).clear()
                viewModel.payEvents.emit(result.data)
            }
            is Resource.ErrorState<*> -> viewModel.cancelFlow.emit(ride)
            else -> {}
        }
    }
}
