/*
 * Writes each string collected from a flow into the screen's title text view.
 */
package io.cyvenor.tada.rider.view.tripreason

import kotlinx.coroutines.flow.FlowCollector

class TitleSetter(private val targetObject: BrariVelActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        applyTitle(value)
    }

    suspend fun applyTitle(value: String) {
        targetObject.accessBinding().titleText.text = value
    }
}
