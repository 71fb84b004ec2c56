/*
 * Shows a maintenance notice through the shared ConfirmDialog, filling its title and button from
 * string resources and its text and label from the dialog state.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ButtonSize
import app.ui2.ConfirmDialog
import io.cyvenor.tada.rider.R

/**
 * Maintenance notice with one confirm button; a null description shows as empty text.
 */
@Composable
fun MaintenanceDialog(
    uiModel: HomeState.MaintenanceDialogState,
    onConfirmed: () -> Unit,
) {
    // subDesc gets the same null-to-empty handling as mainDesc, and a large button is the only
    // action.
    ConfirmDialog(
        title = stringResource(R.string.maintenance_dialog_title),
        text = uiModel.mainDesc ?: "",
        label = uiModel.subDesc ?: "",
        positiveButtonText = stringResource(R.string.confirm),
        onPositiveButtonClicked = onConfirmed,
        buttonSize = ButtonSize.Large,
    )
}
