/*
 * Covers the whole screen with a completion layout whose single button closes it through
 * dismissSafely and reports nothing back to the caller.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.fare.display.dismissSafely
import extensions.setOnSafeClickListener
import app.ui.base.BaseDialog
import app.ui.binding.ItemActionBinding

class CompleteDialog(activityOrContext: Context) : BaseDialog(activityOrContext) {
    private val context: Context =activityOrContext
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ItemActionBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
        // Setting the attributes back onto the window is what applies the match-parent width and
        // height set just above.
        window?.attributes = window?.attributes
        setContentView(binding.root)
        bindCompleteButton()
    }

    private fun bindCompleteButton() {
        binding.completeButton.setOnSafeClickListener {
            onCompleteClick(it)
        }
    }

    /**
     * No listener is run, so the click only closes the dialog.
     */
    private fun onCompleteClick(view: View) {
        dismissSafely(this)
        }

}
