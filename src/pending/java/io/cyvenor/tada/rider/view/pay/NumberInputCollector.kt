package io.cyvenor.tada.rider.view.pay

import kotlinx.coroutines.flow.FlowCollector

// --- Card number input collector (reflects the number, keeps the cursor at the end) ---

internal class NumberInputCollector(private val activity: AddCardActivity) :
    FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Equal text is skipped, so typing isn't interrupted by cursor resets or repeated change
        // callbacks.
        if (activity.binding.numberField.getText() != value) {
            activity.binding.numberField.setText(value)
            activity.binding.numberField.setSelection(value.length)
        }
    }
}
