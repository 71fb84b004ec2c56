/*
 * Turns an error view state into UI: Failed opens the payment error dialog, Retry the ride option
 * dialog, Message a timed text, and null draws nothing.
 */
package app.ui.errordialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dialog2.RideOption2 as RideOption
import app.ui2.showTimedMessage

@Composable
fun ErrorDialog(
    state: ErrorState?,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onOptionTry: (RideOption) -> Unit,
) {
    if (state == null) return

    // In the Retry branch, refresh hands the state's ride option to onOptionTry, and the
    // other-payment choice calls onRetry.
    when (state) {
        is ErrorState.Failed -> PaymentErrorDialog(
            type = state.type,
            onDismiss = onDismiss,
        )
        is ErrorState.Retry -> RideOptionErrorDialog(
            type = state.type,
            onRefresh = { onOptionTry(state.type) },
            onTryAnotherPaymentMethod = onRetry,
            onCancel = onDismiss,
        )
        is ErrorState.Message -> showTimedMessage(
            message = stringResource(state.messageRes),
            onDismiss = onDismiss,
        )
    }
}
