/*
 * Sets each emitted icon resource on the card number field as it arrives.
 */
package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.FlowCollector

internal class CardIconCollector(private val activity: AddCardActivity) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.binding.numberField.setIconRes(value)
    }
}
