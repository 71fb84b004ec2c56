/*
 * Shows one message in the action card layout as a full-width dialog. Its one button runs the
 * caller's callback and then closes the dialog.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import app.ui.base.BaseDialog
import app.ui.binding.ActionCardBinding

/**
 * A message with one button: the button runs [onConfirm] and closes the dialog.
 */
class AlertDialogInfo(
    context: Context,
    private val message: String,
    private val onConfirm: () -> Unit
) : BaseDialog(context) {

    /**
     * Inflated on first access without a lock; it is only read in onCreate.
     */
    private val binding: ActionCardBinding by lazy(LazyThreadSafetyMode.NONE) { ActionCardBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog spans the window's width and wraps its height.
        window?.attributes = window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        setContentView(binding.root)
        binding.subtitleText.text = message
        binding.completeButton.setOnClickListener {
            // The callback runs before the dialog is dismissed.
            onConfirm()
            dismissDialog(this)
        }
    }
}
