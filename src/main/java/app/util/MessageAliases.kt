package app.util

import android.content.Context
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** The look of a message: Error or Success. */
typealias MessageType = ToggleResult

/** Same as [showMessage]. */
fun Context.showMessageText(
    message: String?,
    duration: Int = Snackbar.LENGTH_SHORT,
    type: MessageType = MessageType.Error
) = showMessage(message, duration, type)

/** An error message from a string resource; same as [showMessageRes] with the Error look. */
fun showErrorMessageRes(context: Context, @StringRes textId: Int) =
    context.showMessageRes(textId, type = MessageType.Error)
