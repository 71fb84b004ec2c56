/*
 * Shows the shared confirm dialog filled with the cancel-reservation title and message strings and
 * a confirm label, passing the caller's callback straight through.
 */
package app.payment.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ConfirmDialog
import io.cyvenor.tada.rider.R

@Composable
fun ConfirmationNoticeDialog(onConfirmed: () -> Unit) {
    ConfirmDialog(
        title = stringResource(id = R.string.fragment_dialog_cancel_reservation_title),
        message = stringResource(id = R.string.fragment_dialog_cancel_reservation_message),
        confirmText = stringResource(id = R.string.confirm),
        onConfirmed = onConfirmed
    )
}
