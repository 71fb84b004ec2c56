/*
 * Forwards the status held by the given FirebaseCodStatus into the view model's
 * driverLocationState each time it is invoked.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide

class CodStatusEmitter(
   private val viewModel: RideMainViewModel,
   private val firebaseStatus: FireBaseRide.FirebaseCodStatus
) {
   suspend operator fun invoke() {
      viewModel.driverLocationState.emit(firebaseStatus.status)
   }
}
