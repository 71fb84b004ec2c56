/*
 * Maps each studentFleet value with PaymentAvailabilityCheck and hands the result to
 * PaymentEnabledCollector.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PaymentAvailabilityObserver(
    private val activity: PaymentMethodActivity
) {
    suspend operator fun invoke() {
        // Consecutive equal results are dropped, so the collector runs only when the mapped value
        // changes.
        activity.viewModel.studentFleet
            .map(PaymentAvailabilityCheck())
            .distinctUntilChanged()
            .collect(PaymentEnabledCollector(activity))
    }
}
