package io.cyvenor.tada.rider.view.main

import androidx.compose.runtime.Composable
import app.home.HomeState
import app.home.MaintenanceDialog

/**
 * The maintenance dialog of the map screen; with no model nothing is drawn, so the dialog
 * disappears. Confirming returns home and closes the task.
 * (Compose source of the compiler-lowered original kept as
 * src/pending/java/io/cyvenor/tada/rider/view/main/MaintenanceContent.lowered.kt.)
 */
@Composable
internal fun MaintenanceContent(model: MaintenanceUiModel?, activity: MapActivity) {
    model ?: return
    // The map shows this dialog only while the service is under maintenance, so it blocks.
    MaintenanceDialog(HomeState.MaintenanceDialogState(true, model.mainDesc, model.subDesc), OnDismissAction(activity))
}
