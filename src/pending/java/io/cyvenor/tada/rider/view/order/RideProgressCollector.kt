/*
 * Calls invokeHide on every ride emission, ignoring its value; a newer emission cancels an
 * unfinished call.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.collectLatest

class RideProgressCollector(private val activity: PaymentMethodActivity) {
    suspend operator fun invoke() {
        activity.viewModel.ride.collectLatest { ProgressHider(activity).invokeHide(Unit) }
    }
}
