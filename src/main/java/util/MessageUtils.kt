/*
 * Forwards this package's message and toast calls to the app.util helpers. It adds plain-function
 * forms that take the Context as an argument, and fixed defaults: the short length and the Error
 * look. How the message is shown is decided by app.util. Only the defaults are set here.
 */
package util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import app.util.ToggleResult
import com.google.android.material.snackbar.Snackbar
import app.util.showMessage as appShowMessage
import app.util.showMessageRes as appShowMessageRes
import app.util.showToast as appShowToast
import app.util.showToastText as appShowToastText

/** The look of a message: Error or Success. */
typealias ToastType = ToggleResult

/** A snackbar while the activity is resumed, else a toast; see app.util.showMessage. */
fun Context.showMessage(message: String?, duration: Int = Snackbar.LENGTH_SHORT, type: ToastType = ToastType.Error) =
    appShowMessage(message, duration, type)

/**
 * Always uses the short snackbar length and the Error look.
 */
fun showMessage(context: Context, message: String?) = context.showMessage(message)

fun Context.showMessageRes(
    @StringRes messageRes: Int,
    duration: Int = Snackbar.LENGTH_SHORT,
    type: ToastType = ToastType.Error
) = appShowMessageRes(messageRes, duration, type)

fun showMessageRes(context: Context, @StringRes messageRes: Int) = context.showMessageRes(messageRes)

/**
 * Goes through Context.showMessage, so it gets the same defaults and the same choice between
 * snackbar and toast.
 */
fun Activity.showSnackbar(message: String?) = showMessage(message)

fun Context.showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) = appShowToast(resId, duration)

fun Context.showToast(message: String?) = appShowToastText(message)

fun showToast(context: Context, @StringRes resId: Int) = context.showToast(resId)

/**
 * Calls the app.util text toast directly, so this duration reaches it, unlike the one-argument
 * Context.showToast.
 */
fun showToastText(context: Context, text: String?, duration: Int = Toast.LENGTH_SHORT) =
    context.appShowToastText(text, duration)
