/*
 * Presents a full-width, non-cancelable dialog with a call button, a second button labelled from
 * Param.otherText, and a cancel button. Every button dismisses first. The call and other buttons
 * then run their Param callback, while cancel runs none.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import extensions.setOnSafeClickListener
import app.ui.base.BaseDialog
import app.ui.binding.ImageActionBinding

class CallChoiceDialog(
    context: Context,
    private val param: Param
) : BaseDialog(context) {

    data class Param(
        val callListener: () -> Unit,
        val otherListener: () -> Unit,
        val otherText: String
    )

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ImageActionBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the same attributes object back to the window is what makes it apply the width
        // and height edited above.
        window?.attributes = window?.attributes

        binding.otherButton.text = param.otherText
        setContentView(binding.root)
        // Back presses and outside touches cannot close it, so the user has to leave through one
        // of the three buttons.
        setCancelable(false)

        bindButtons()
    }


    private fun bindButtons() {
        binding.callButton.setOnSafeClickListener {
            onCallClick(it)
        }

        binding.otherButton.setOnSafeClickListener {
            onOtherClick(it)
        }

        binding.cancelButton.setOnSafeClickListener {
            onCancelClick(it)
        }
    }

    private fun onCallClick(view: View) {
        dismiss()
        param.callListener.invoke()
    }

    private fun onOtherClick(view: View) {
        dismiss()
        param.otherListener.invoke()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

}
