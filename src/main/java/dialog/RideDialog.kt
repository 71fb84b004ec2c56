package dialog

import android.content.Context
import app.dialog2.MessageDialog

/**
 * Builds the message dialog from the place search screen's argument names: content is the body;
 * with singleButton, confirmText labels the one button, which runs onPositive; with twoButtons,
 * the negative and positive buttons run onNegative and onPositive.
 */
fun RideDialog(
    context: Context,
    title: String?,
    content: String? = null,
    positiveText: String? = null,
    onPositive: (() -> Unit)? = null,
    negativeText: String? = null,
    onNegative: (() -> Unit)? = null,
    confirmText: String? = null,
    singleButton: Boolean = false,
    twoButtons: Boolean = !singleButton,
    cancelable: Boolean = true,
): MessageDialog = MessageDialog(
    context,
    title,
    bodyText = content,
    negativeText = negativeText,
    negativeAction = onNegative,
    positiveText = positiveText,
    positiveAction = onPositive,
    okText = confirmText,
    singleButton = singleButton && !twoButtons,
    cancelable = cancelable,
)
