/*
 * Maps each studentFleet value with PaymentStateFetcher and hands the result to
 * PaymentStateCollector.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PaymentStateObserver(
    private val activity: PaymentMethodActivity
) {
    suspend operator fun invoke() {
        // Consecutive equal results are dropped, so the collector runs only on change.
        activity.viewModel.studentFleet
            .map(PaymentStateFetcher())
            .distinctUntilChanged()
            .collect(PaymentStateCollector(activity))
    }
}
