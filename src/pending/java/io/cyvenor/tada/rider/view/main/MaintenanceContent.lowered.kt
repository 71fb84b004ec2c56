/*
 * Draws the maintenance dialog as a composable function object, with dismissal going to
 * OnDismissAction for the activity. Nothing is drawn while the model is null.
 */
package io.cyvenor.tada.rider.view.main

import androidx.compose.runtime.Composer
import app.home.MaintenanceDialog

internal class MaintenanceContent(private val model: MaintenanceUiModel?, private val activity: MapActivity) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        renderContent(composer, changed)
    }

    fun renderContent(composer: Composer, changed: Int) {
        // The group is skipped only when the change bits report no new input and the composer is
        // skipping.
        if ((changed and 0b1011) != 0b0010 || !composer.skipping) {
            model ?: return
            MaintenanceDialog(model, OnDismissAction(activity), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
