/*
 * Wraps the shared ConfirmDialog with the payment-change title, description and confirm label from
 * resources, passing only the confirm callback through.
 */
package app.payment.ui

import io.cyvenor.tada.rider.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ConfirmDialog

@Composable
internal fun ConfirmDialog(
    onConfirmed: () -> Unit
) = ConfirmDialog(
    title = stringResource(R.string.payment_change_modal_title),
    content = stringResource(R.string.payment_change_modal_desc),
    confirmText = stringResource(R.string.btn_confirm),
    onConfirmClicked = onConfirmed
)
