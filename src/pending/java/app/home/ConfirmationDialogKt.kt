package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ButtonSize
import app.ui2.ConfirmDialog

/**
 * Maintenance notice with one confirm button; a null message or subMessage shows as empty text.
 */
@Composable
fun MaintenanceDialog(
    uiModel: HomeState.MaintenanceDialogState,
    onConfirmed: () -> Unit,
) {
    ConfirmDialog(
        title = stringResource(R.string.maintenance_dialog_title),
        message = uiModel.mainDesc ?: "",
        subMessage = uiModel.subDesc ?: "",
        confirmText = stringResource(R.string.confirm),
        onConfirm = onConfirmed,
        buttonSize = ButtonSize.Large,
    )
}
