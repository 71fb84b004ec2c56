/*
 * Maps each studentFleet value with PaymentMethodsLoader and hands the result to
 * PaymentStatusCollector.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PaymentStatusObserver(
    private val activity: PaymentMethodActivity
) {
    suspend operator fun invoke() {
        // Consecutive equal results are dropped, so the collector runs only on change.
        activity.viewModel.studentFleet
            .map(PaymentMethodsLoader())
            .distinctUntilChanged()
            .collect(PaymentStatusCollector(activity))
    }
}
