package io.cyvenor.tada.rider.view.tripreason

import kotlinx.coroutines.flow.FlowCollector
import display.updateText

class ReasonTextSetter(private val targetObject: BrariVelActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        applyReasonText(value)
    }

    suspend fun applyReasonText(value: String) {
        // Goes through the field's updateText helper, which leaves a field already holding the value as it is.
        targetObject.accessBinding().reasonEdit.updateText(value)
    }
}
