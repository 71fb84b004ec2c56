package dialog

import android.content.Context
import app.dialog2.MessageDialog

/** The app's message dialog (title, body, one or two buttons), under the name the ride map uses. */
typealias CommonDialog = MessageDialog

/**
 * Builds the message dialog from the ride map's argument names: message is the body, messageSpan
 * the supporting text under it, singleButtonText the one button's text when singleButton is set.
 */
fun CommonDialog(
    context: Context,
    title: String?,
    message: String? = null,
    messageSpan: CharSequence? = null,
    positiveText: String? = null,
    positiveAction: (() -> Unit)? = null,
    negativeText: String? = null,
    negativeAction: (() -> Unit)? = null,
    singleButtonText: String? = null,
    singleButton: Boolean = false,
    cancelable: Boolean = true,
): MessageDialog = MessageDialog(
    context,
    title,
    bodyText = message,
    supportingText = messageSpan,
    negativeText = negativeText,
    negativeAction = negativeAction,
    positiveText = positiveText,
    positiveAction = positiveAction,
    okText = singleButtonText,
    singleButton = singleButton,
    cancelable = cancelable,
)
