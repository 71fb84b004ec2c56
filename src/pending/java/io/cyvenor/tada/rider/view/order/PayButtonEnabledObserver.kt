/*
 * Maps each studentFleet value with PayButtonEnabledMapper and hands the result to
 * PayButtonEnabledCollector.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class PayButtonEnabledObserver(
    private val activity: PaymentMethodActivity
) {
    suspend operator fun invoke() {
        // Consecutive equal results are dropped, so the collector runs only when the mapped value
        // changes.
        activity.viewModel.studentFleet
            .map(PayButtonEnabledMapper())
            .distinctUntilChanged()
            .collect(PayButtonEnabledCollector(activity))
    }
}
