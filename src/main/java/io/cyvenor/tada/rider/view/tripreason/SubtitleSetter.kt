/*
 * Writes each string collected from a flow into the screen's subtitle text view.
 */
package io.cyvenor.tada.rider.view.tripreason

import kotlinx.coroutines.flow.FlowCollector

class SubtitleSetter(private val targetObject: BrariVelActivity) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        applySubtitle(value)
    }

    suspend fun applySubtitle(value: String) {
        targetObject.accessBinding().subtitleText.text = value
    }
}
