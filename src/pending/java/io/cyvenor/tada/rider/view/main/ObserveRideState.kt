package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import app.channel.GetProxyPhoneUseCase
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import app.resource2.Resource

/**
 * Shows or hides the rider's loading state around a proxy phone lookup, then calls the driver if a
 * number is found.
 */
class ObserveRideState(
   private val isOngoing: Boolean,
   private val viewModel: RideMainViewModel,
   private val ongoing: RideModel
) {
   suspend operator fun invoke() {
      // request rider to show loading
      // while we are trying get proxy phone to make call to driver
      if (isOngoing) {
         viewModel.rideStatusFlow.emit(true)
      } else {
         viewModel.stopTracking()
      }

      // Declared outside the local function so every recursive attempt shares one count.
      var getProxyTryCount = 0
      suspend fun getProxyPhone(ongoing: RideModel) {
         // try get proxy phone for driver
         val state = viewModel.locationRepository.executeSafely(
            GetProxyPhoneUseCase.ProxyPhoneParam(ongoing)
         )

         /**
          * if response is received and there is show warning dialog need, or
          * if error occurred
          *
          * try get phone number again, give up after two retries
          */
         if ((state is Resource.Success && state.data2.showWarningDialog) ||
            state is Resource.Error
         ) {
            // Post-increment allows retries at counts 0 and 1, so at most three attempts in all.
            if (getProxyTryCount++ < 2) {
               getProxyPhone(ongoing)
               // Return so loading removal and result handling run once, in the last attempt only.
               return
            }
         }

         // remove rider loading screen
         if (isOngoing) {
            viewModel.rideStatusFlow.emit(false)
         } else {
            viewModel.reloadRide()
         }

         // A final Success that still wants the warning dialog is handled as a success here.
         if (state is Resource.Success) {
            viewModel.callController.prepare()

            viewModel.callDriver(
               ongoing.id,
               state.data2.proxyIdentifier
            )

            viewModel.pendingRideState.emit(state.data2)
         } else if (state is Resource.Error) {
            viewModel.etaState.emit(ongoing)
         }
      }

      getProxyPhone(ongoing)
   }
}
