/*
 * Full-width confirmation dialog that shows a name, optional info and date, and a message, and
 * runs the callbacks in Param. onCreate sets the content view, sizes the window, then fills the
 * texts and wires the buttons. Each button runs its callback before dismissDialog, and onDismiss
 * runs when the view leaves the window, so it also follows a cancel or a confirm.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.fare.display.dismissDialog
import extensions.dpToPx
import extensions.setOnSafeClickListener
import app.ui.base.BaseDialog
import app.ui.binding.ActionPanelBinding

class ConfirmDialog(
    private val activityOrContext: Context,
    private val param: Param,
) : BaseDialog(activityOrContext) {
    /**
     * Inflated on first access, which happens in onCreate; NONE skips the locking of a
     * synchronized lazy.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActionPanelBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Changes to the window attributes only take effect once they are assigned back to
        // window.attributes below.
        val attributes = window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            horizontalMargin = 16.dpToPx(activityOrContext).toFloat()
        }
        window?.attributes = attributes

        bindViews()
        bindButtons()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs however the dialog goes away, including right after onCancel or onConfirm.
        param.onDismiss?.invoke()
    }

    private fun bindButtons() {
        binding.cancel.setOnSafeClickListener { v -> onCancelClicked(v) }
        binding.confirm.setOnSafeClickListener { v -> onConfirmClicked(v) }
    }

    private fun onCancelClicked(v: View) {
        param.onCancel?.invoke()
        dismissDialog()
    }

    private fun onConfirmClicked(v: View) {
        param.onConfirm?.invoke()
        dismissDialog()
    }

    private fun bindViews() {
        // name
        binding.valueText.text = param.nameString

        // info
        binding.subtitleText.text = param.infoString ?: ""

        // date
        binding.titleText.text = param.dateString ?: ""

        binding.presetViewGroup.visibility = if (param.isLocalizedMessage) View.VISIBLE else View.GONE

        if (param.isLocalizedMessage) {
            // Only the first two lines are shown: "A\nB\nC" puts A in labelText and B in
            // footerText and drops C. With no newline, footerText gets null.
            val lines = param.messageString.split("\n")
            // label
            binding.labelText.text = lines.first()
            // footer
            binding.footerText.text = lines.getOrNull(1)
        } else {
            binding.labelText.text = param.messageString
        }
    }

    data class Param(
        val nameString: String,
        val infoString: String?,
        val dateString: String?,
        val messageString: String,
        val isLocalizedMessage: Boolean,
        val onCancel: (() -> Unit)? = null,
        val onConfirm: (() -> Unit)? = null,
        val onDismiss: (() -> Unit)? = null,
    )
}
