package io.cyvenor.tada.rider.view.tripreason

import kotlinx.coroutines.flow.FlowCollector
import widget.setText

class ReasonTextSetter(private val targetObject: BrariVelActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        applyReasonText(value)
    }

    suspend fun applyReasonText(value: String) {
        // Goes through the imported setText helper instead of assigning the edit field directly.
        setText(targetObject.accessBinding().reasonEdit, value)
    }
}
