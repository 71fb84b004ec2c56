/*
 * Forwards each live-location UI state to setLiveLocationState together with the map activity.
 */
package io.cyvenor.tada.rider.view.main

import app.channel.LiveLocationUiState

/**
 * Invoked when the state changes.
 */
internal class StateCollector2(private val activity: MapActivity) {
    suspend fun invokeWithState(state: LiveLocationUiState) {
        setLiveLocationState(activity, state)
    }
}
