/*
 * Builds a full-screen message dialog with an optional title, body and supporting text, and either
 * a single OK button or a negative and positive pair, chosen by showOk. All content and button
 * wiring happens once in onCreate from the constructor values. Every button dismisses through
 * dismissSafely before calling its listener. The OK button reuses positiveListener, so callers of
 * the single-button form pass their handler as positiveListener.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import app.fare.display.dismissSafely
import extensions.setGoneOrInvisible
import app.fare.display.setGoneOrInvisibleArray
import extensions.setOnSafeClickListener
import extensions.show
import app.fare.display.showAllArray
import app.ui.base.BaseDialog
import app.ui.binding.ButtonPanelBinding2

class MessageDialog2(
    activityOrContext: Context,
    private val title: String?,
    private val body: CharSequence? = null,
    private val supportingText: CharSequence? = null,
    private val negativeText: String? = null,
    private val negativeListener: (() -> Unit)? = null,
    private val positiveText: String? = null,
    private val positiveListener: (() -> Unit)? = null,
    private val okText: String? = null,
    private val showOk: Boolean = false,
    private val positiveWhite: Boolean = false,
    private val negativeWhite: Boolean = false,
    private val cancelable: Boolean = true
) : BaseDialog(activityOrContext) {

    // The two-button form as the contact screen calls it: message is the title, bodyText the
    // body. The negative button stands first; isPositiveFirst puts the positive text and handler
    // on that first button.
    constructor(
        context: Context,
        message: String?,
        bodyText: CharSequence?,
        positive: String?,
        positiveHandler: (() -> Unit)?,
        negativeText: String?,
        isPositiveFirst: Boolean
    ) : this(
        activityOrContext = context,
        title = message,
        body = bodyText,
        negativeText = if (isPositiveFirst) positive else negativeText,
        negativeListener = if (isPositiveFirst) positiveHandler else null,
        positiveText = if (isPositiveFirst) negativeText else positive,
        positiveListener = if (isPositiveFirst) null else positiveHandler
    )

    /**
     * Inflated during construction, not lazily like the bindings of the other dialogs here.
     */
    private val binding = ButtonPanelBinding2.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = window?.attributes
        setContentView(binding.root)
        // The single-button form is never cancelable, whatever cancelable says. For example,
        // showOk = true with cancelable = true still blocks back presses and outside touches.
        if (showOk) {
            setCancelable(false)
        } else {
            setCancelable(cancelable)
        }
        // A null title hides the view, but an empty string leaves it shown with no text.
        if (title != null) {
            binding.titleText.text = title
        } else {
            binding.titleText.setGoneOrInvisible()
        }
        // Body uses a blank check, so whitespace-only text hides the whole layout. Supporting text
        // below uses an empty check, so "  " is still shown.
        binding.bodyTextLayout.isVisible = !body.isNullOrBlank()
        if (!body.isNullOrBlank()) {
            binding.headerText.text = body
        }
        if (!supportingText.isNullOrEmpty()) {
            binding.supportingText.text = supportingText
        } else {
            binding.supportingText.setGoneOrInvisible()
        }

        if (showOk) {
            arrayOf(binding.btnPositive, binding.btnNegative).setGoneOrInvisibleArray()
            binding.btnOk.show()
            // A null label keeps whatever text the layout defines for the button.
            if (okText != null) {
                binding.btnOk.text = okText
            }
            binding.btnOk.setOnSafeClickListener {
                onOkClick(it)
            }
        } else {
            arrayOf(binding.btnPositive, binding.btnNegative).showAllArray()
            binding.btnOk.setGoneOrInvisible()
            if (positiveText != null) {
                binding.btnPositive.text = positiveText
            }
            binding.btnPositive.setOnSafeClickListener {
                onPositiveClick(it)
            }

            if (negativeText != null) {
                binding.btnNegative.text = negativeText
            }
            binding.btnNegative.setOnSafeClickListener {
                onNegativeClick(it)
            }
            // The white style flags are applied only in the two-button form; the OK button ignores
            // them.
            binding.btnNegative.isWhite = negativeWhite
            binding.btnPositive.isWhite = positiveWhite
        }
    }


    private fun onNegativeClick(view: View) {
        dismissSafely(this)
        // Runs after dismissal, and a null listener means the button only closes the dialog.
        negativeListener?.invoke()
    }

    private fun onOkClick(view: View) {
        dismissSafely(this)
        positiveListener?.invoke()
    }

    private fun onPositiveClick(view: View) {
        dismissSafely(this)
        positiveListener?.invoke()
    }

}
