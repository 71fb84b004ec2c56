/*
 * Maps each studentFleet value with PayButtonVisibilityFetcher and hands the result to
 * PayButtonVisibilityCollector.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PayButtonVisibilityObserver(
    private val activity: PaymentMethodActivity
) {
    suspend operator fun invoke() {
        // Consecutive equal results are dropped, so the collector runs only when the mapped value
        // changes.
        activity.viewModel.studentFleet
            .map(PayButtonVisibilityFetcher())
            .distinctUntilChanged()
            .collect(PayButtonVisibilityCollector(activity))
    }
}
