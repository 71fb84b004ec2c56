/*
 * Replaces the WebView's JavaScript alert, confirm and prompt with AlertDialogs built on the given
 * context. File-picker requests are handed to FileChooserHandler. Each dialog handler returns
 * true, so the page's script waits until the JsResult is confirmed or cancelled from the dialog.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import io.cyvenor.tada.rider.R

class WebDialogChromeClient(
    private val context: Context,
    private val delegate: FileChooserHandler
) : WebChromeClient() {

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // The alert cannot be cancelled, so only the confirm button resolves the result. The page
        // stays blocked until the user presses it.
        AlertDialog.Builder(context)
            .setTitle("")
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ ->
                result.confirm()
            }
            .setCancelable(false)
            .create()
            .show()
        return true
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Back or an outside tap fires the cancel listener, and the negative button also cancels.
        // Every way of closing the dialog therefore resolves the result exactly once.
        AlertDialog.Builder(context)
            .setTitle("")
            .setMessage(message)
            .setPositiveButton(R.string.confirm) { _, _ ->
                result.confirm()
            }
            .setOnCancelListener { result.cancel() }
            .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                result.cancel()
            }
            .setCancelable(true)
            .create()
            .show()
        return true
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        // The EditText starts empty. The page's defaultValue is not placed in it, and whatever the
        // user typed is returned on confirm.
        val et = EditText(context)
        AlertDialog.Builder(context)
            .setTitle("")
            .setMessage(message)
            .setView(et)
            .setPositiveButton(R.string.confirm) { _, _ ->
                result.confirm(et.text.toString())
            }
            .setOnCancelListener { result.cancel() }
            .setNegativeButton(R.string.dialog_cancel) { _, _ ->
                result.cancel()
            }
            .setCancelable(true)
            .create()
            .show()
        return true
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // The delegate's return value tells the WebView whether it took the callback. Under the
        // WebChromeClient contract, returning true means filePathCallback must be invoked later.
        return delegate.onFileChooser(webView, filePathCallback, fileChooserParams)
    }
}
