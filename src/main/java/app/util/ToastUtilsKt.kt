/*
 * Shows a message as a Snackbar when the context is a resumed, non-finishing AppCompatActivity,
 * and otherwise as a Toast. For Snackbars, type chooses the background: the error colour for Error
 * and the primary colour for any other value. Toast helpers do nothing while isAppInForeground is
 * false. Each toast is shown first and then handed to ToastHolder.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.fare.display.isAppInForeground
import com.google.android.material.snackbar.Snackbar
import io.cyvenor.tada.rider.R

fun Context.showMessageRes(
    @StringRes textId: Int,
    duration: Int = Snackbar.LENGTH_SHORT,
    type: ToggleResult = ToggleResult.Error
) {
    showMessage(resources.getString(textId), duration, type)
}

fun Context.showMessage(message: String?, duration: Int = Snackbar.LENGTH_SHORT, type: ToggleResult = ToggleResult.Error) {
    // A null message shows nothing.
    message ?: return
    if (this is AppCompatActivity && !isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
        showSnackbar(this, message, duration, type)
    } else {
        // Any duration other than Snackbar.LENGTH_SHORT becomes Toast.LENGTH_LONG, including
        // LENGTH_LONG, LENGTH_INDEFINITE and custom millisecond values.
        showToastText(message, if (duration != Snackbar.LENGTH_SHORT) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
    }
}

private fun showSnackbar(activity: Activity, message: String, duration: Int, type: ToggleResult) {
    val snackbar = Snackbar.make(
        activity.findViewById<View>(android.R.id.content)!!,
        message,
        duration
    )
    snackbar.setTextColor(ContextCompat.getColor(activity, R.color.font_white))
    // Lets the text wrap to up to five lines, and does nothing if the text view is not found.
    snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines = 5

    // color 지정
    snackbar.view.setBackgroundColor(
        ContextCompat.getColor(
            activity,
            when (type) {
                ToggleResult.Error -> R.color.error_message
                else -> R.color.course_primary
            }
        )
    )
    snackbar.show()
}

fun Context.showToastText(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    // The foreground check comes before the null check, so nothing is shown while the app is in
    // the background.
    if (!isAppInForeground()) return
    text ?: return
    val toast = Toast.makeText(this, text, duration).apply { show() }
    ToastHolder.INSTANCE.show(toast)
}

fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    if (!isAppInForeground()) return
    // This variant takes a resource id, so it needs no null check.
    val toast = Toast.makeText(this, resId, duration).apply { show() }
    ToastHolder.INSTANCE.show(toast)
}
