/*
 * A dialog with a title, a message and either confirm and cancel buttons or, when onlyOk is true,
 * one OK button. A null or blank title or message hides its view. Confirm and OK both run
 * confirmListener and then dismissSafely. Cancel runs cancelListener and then cancel(). All three
 * buttons get listeners, but only the set that matches onlyOk is made visible.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.fare.display.dismissSafely
import extensions.setGoneOrInvisible
import extensions.setOnSafeClickListener
import extensions.show
import app.ui.base.BaseDialog
import app.ui.binding.ImageButtonsBinding

class ConfirmationDialog2(
    activityOrContext: Context,
    private val title: String?,
    private val message: String?,
    private val cancelListener: () -> Unit = {},
    private val confirmListener: () -> Unit = {},
    private val onlyOk: Boolean = false
) : BaseDialog(activityOrContext) {

    // The binding is built without locking the first time it is read, which happens when onCreate
    // passes it to setContentView.
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ImageButtonsBinding.inflate(layoutInflater)
    }
    private val binding by bindingLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigning the changed attributes back to the window is what applies them: full width,
        // and height sized to the content.
        window?.attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        setContentView(binding.root)
        binding.title.apply {
            // For example, a title of "  " counts as blank, so the title view is hidden rather
            // than shown empty.
            if (title.isNullOrBlank().not()) {
                show()
                text = title
            } else {
                setGoneOrInvisible()
            }
        }
        binding.message.apply {
            if (message.isNullOrBlank().not()) {
                show()
                text = message
            } else {
                setGoneOrInvisible()
            }
        }

        binding.confirm.setOnSafeClickListener {
            onConfirmClicked(it)
        }
        binding.cancel.setOnSafeClickListener {
            onCancelClicked(it)
        }
        binding.onlyOkConfirm.setOnSafeClickListener {
            onOnlyOkClicked(it)
        }
        // With onlyOk, setCancelable(false) blocks the back key and outside taps, so the OK button
        // is the only way to close the dialog. The two-button form keeps the default cancelable
        // setting.
        when (onlyOk) {
            true -> {
                binding.onlyOkConfirm.show()
                binding.confirm.setGoneOrInvisible()
                binding.cancel.setGoneOrInvisible()
                setCancelable(false)
            }
            else -> {
                binding.onlyOkConfirm.setGoneOrInvisible()
                binding.confirm.show()
                binding.cancel.show()
            }
        }
    }

    private fun onConfirmClicked(view: View) {
        confirmListener.invoke()
        dismissSafely()
    }

    // cancel(), not dismiss(), so any cancel listener set on the Dialog itself also fires after
    // cancelListener.
    private fun onCancelClicked(view: View) {
        cancelListener.invoke()
        cancel()
    }

    private fun onOnlyOkClicked(view: View) {
        confirmListener.invoke()
        dismissSafely()
    }
}
