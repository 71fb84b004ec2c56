package app.place

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ConfirmDialog
import io.cyvenor.tada.rider.R

@Composable
fun Content(
    onCancelClicked: () -> Unit,
    onConfirmClicked: () -> Unit,
) {
    // Confirm uses the button1 label and dismissal uses the button2 label. Dismissing calls
    // onCancelClicked.
    ConfirmDialog(
        message = stringResource(id = R.string.destination_add_pin_remark_pop_up_sub),
        confirmMessage = stringResource(id = R.string.destination_add_pin_remark_pop_up_button1),
        dismissMessage = stringResource(id = R.string.destination_add_pin_remark_pop_up_button2),
        onConfirm = onConfirmClicked,
        onDismiss = onCancelClicked
    )
}

/** The confirm dialog with a second button that dismisses it, under the names [Content] passes. */
@Composable
private fun ConfirmDialog(
    message: String,
    confirmMessage: String,
    dismissMessage: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) = app.ui2.ConfirmDialog(
    text = message,
    dismissible = true,
    positiveButtonText = confirmMessage,
    secondaryButtonText = dismissMessage,
    onPositiveButtonClicked = onConfirm,
    onSecondaryButtonClicked = onDismiss,
    onDismiss = onDismiss,
)

/** The place report's confirm dialog, as the report screen shows it. */
object RemarkDialog {
    @Composable
    fun renderDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) =
        Content(onCancelClicked = onDismiss, onConfirmClicked = onConfirm)
}
