package app.payment.ui

import androidx.compose.runtime.Composable

// The shared confirm dialog (app.ui2.ConfirmDialog) under the parameter names the payment
// dialogs pass: the body text and the one confirm button.

@Composable
internal fun ConfirmDialog(
    title: String,
    content: String,
    confirmText: String,
    onConfirmClicked: () -> Unit,
) = app.ui2.ConfirmDialog(
    title = title,
    text = content,
    positiveButtonText = confirmText,
    onPositiveButtonClicked = onConfirmClicked,
)

/** The same dialog with its text passed as [message]; [dismissible] lets back and outside taps close it. */
@Composable
internal fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirmed: () -> Unit,
    dismissible: Boolean = false,
) = app.ui2.ConfirmDialog(
    title = title,
    text = message,
    dismissible = dismissible,
    positiveButtonText = confirmText,
    onPositiveButtonClicked = onConfirmed,
)
