/*
 * Forwards each collected Boolean to AnimatedTextOverlay, showing or hiding the overlay on the
 * given activity.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.flow.FlowCollector
import app.overlay.AnimatedTextOverlay

internal class BooleanCollector(
    private val activity: MapActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        AnimatedTextOverlay.setOverlayShown(activity, value)
    }
}
