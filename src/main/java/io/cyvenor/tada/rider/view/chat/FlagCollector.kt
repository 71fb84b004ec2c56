/*
 * Passes each Boolean from the collected flow to AnimatedTextOverlay.setOverlayShown for the chat
 * activity.
 */
package io.cyvenor.tada.rider.view.chat

import app.overlay.AnimatedTextOverlay
import kotlinx.coroutines.flow.FlowCollector

internal class FlagCollector(
    private val activity: ChatActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        applyFlag(value)
    }

    private suspend fun applyFlag(enabled: Boolean) {
        AnimatedTextOverlay.setOverlayShown(activity, enabled)
    }
}
