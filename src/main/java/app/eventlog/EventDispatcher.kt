/*
 * Turns a place callback carried in EventParam into exactly one analytics tracking call on
 * AnalyticsTracker.
 */
package app.eventlog

import app.analytics.AnalyticsTracker
import app.analytics.DefaultPlaceCallback
import app.analytics.EmptyPlaceCallback
import app.analytics.NoopPlaceCallback
import app.analytics.PlaceCallback

internal class EventDispatcher(
    private val logger: AnalyticsTracker,
) {

    /**
     * Logs the analytics event that matches the given event type.
     */
    suspend fun onEvent(event: EventParam) {
        // Compares the callback against each singleton INSTANCE by equality; a callback that
        // matches none of them logs nothing.
        when (event.callback) {
            EmptyPlaceCallback.INSTANCE -> logger.trackMissionDetailViewed()
            DefaultPlaceCallback.INSTANCE -> logger.trackJoinedRiderMission()
            NoopPlaceCallback.INSTANCE -> logger.trackMissionRewardClaimed()
        }
    }

    data class EventParam(
        val callback: PlaceCallback,
    )
}
