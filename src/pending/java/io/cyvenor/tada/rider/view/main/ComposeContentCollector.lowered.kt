/*
 * Sets the share-ride Compose view to render a DialogContent for each listeners state, wrapped in
 * a tracked composable lambda.
 */
package io.cyvenor.tada.rider.view.main

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Invoked when the state changes.
 */
internal class ComposeContentCollector(private val activity: MapActivity) {
    suspend fun invokeWithState(state: MainListeners) {
        activity.binding().shareRideCompose
            .setContent(composableLambdaInstance(-851157492, true, DialogContent(state, activity)))
    }
}
