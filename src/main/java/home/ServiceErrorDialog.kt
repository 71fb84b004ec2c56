package home

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ButtonSize
import app.ui2.ConfirmDialog

/**
 * The dialog shown while the location service is off: the primary button asks for the service,
 * the secondary one only closes the dialog.
 */
@Composable
internal fun ServiceErrorDialog(
    title: String,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
) = ConfirmDialog(
    title = title,
    description = stringResource(R.string.tada_service_error_dialog_description),
    primaryText = stringResource(R.string.tada_service_error_dialog_primary_text),
    secondaryText = stringResource(R.string.tada_service_error_dialog_secondary_text),
    onPrimaryAction = onPrimaryAction,
    onSecondaryAction = onSecondaryAction,
    buttonSize = ButtonSize.Large,
)
