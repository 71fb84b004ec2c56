/*
 * Sets the maintenance Compose view to render a MaintenanceContent for each model, null included,
 * wrapped in a tracked composable lambda.
 */
package io.cyvenor.tada.rider.view.main

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Invoked when the state changes.
 */
internal class MaintenanceCollector(private val activity: MapActivity) {
    suspend fun invokeWithModel(model: MaintenanceUiModel?) {
        activity.binding().maintenanceCompose
            .setContent(composableLambdaInstance(-61903497, true, MaintenanceContent(model, activity)))
    }
}
