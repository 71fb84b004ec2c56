/*
 * Routes a CodStatus only while an active ride exists: CANCELED and DRIVER_REJECTED are evaluated
 * against that ride, CHANGED is applied, and other statuses are ignored.
 */
package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.view.main.MapViewModel as RideMainViewModel
import io.cyvenor.tada.rider.data.legacy.app.CodStatus

class CodStatusHandler(
   private val viewModel: RideMainViewModel
) {
   suspend operator fun invoke(status: CodStatus) {
      viewModel.getActiveRide()?.let {
         when (status) {
            CodStatus.CANCELED, CodStatus.DRIVER_REJECTED -> viewModel.evaluateCodStatus(it, status)
            CodStatus.CHANGED -> viewModel.applyCodStatus(status)
            else -> {
            }
         }
      }
   }
}
