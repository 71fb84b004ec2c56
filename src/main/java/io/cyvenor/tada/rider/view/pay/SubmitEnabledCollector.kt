/*
 * Enables or disables the pay button to match each emitted flag, so the latest value wins.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.FlowCollector

internal class SubmitEnabledCollector(private val activity: AddCardActivity) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.payButton.isEnabled = value
    }
}
