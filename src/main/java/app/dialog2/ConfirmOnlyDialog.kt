/*
 * A dialog that spans the window width and wraps its content shows the ActionCardBinding layout.
 * Clicking the complete button runs the caller's listener and then hands the dialog to
 * dismissDialog. The binding is inflated lazily, on first use in onCreate.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import app.fare.display.dismissDialog
import app.ui.base.BaseDialog
import app.ui.binding.ActionCardBinding
import com.jakewharton.rxbinding2.view.clicks

class ConfirmOnlyDialog(
    activityOrContext: Context,
    private val confirmListener: (() -> Unit)
) : BaseDialog(activityOrContext) {
    private val context = activityOrContext

    /**
     * The lazy value has no synchronization, so it must be read from one thread only, as onCreate
     * does.
     */
    private val binding: ActionCardBinding by lazy(LazyThreadSafetyMode.NONE) { ActionCardBinding.inflate(layoutInflater) }

    /**
     * The listener runs before dismissDialog, so it runs while the dialog is still showing; the
     * Unit click value is ignored.
     */
    private fun confirm(unit: Unit) {
        confirmListener.invoke()
        dismissDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The attributes are copied, changed and assigned back because the window applies them
        // only on assignment; if window is null, nothing changes.
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
        setContentView(binding.root)

        binding.completeButton.clicks().subscribe {
            confirm(
                it
            )
        }
    }
}
