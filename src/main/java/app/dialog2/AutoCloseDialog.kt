/*
 * Shows a full-screen dialog with an optional title and body that closes when tapped anywhere or
 * on its own after a delay of two seconds unless another is given. onClose is tied to dismiss, so
 * it runs whenever dismiss is called, after the base dismissal.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.fare.display.dismissDialog
import extensions.setOnSafeClickListener
import app.ui.base.BaseDialog
import app.ui.binding.AutoCloseBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class AutoCloseDialog(
    context: Context,
    private val title: String?,
    private val content: String?,
    private val duration: Duration = 2.toDuration(DurationUnit.SECONDS),
    private val onClose: () -> Unit = { }
) : BaseDialog(context) {

    // The form the contact screen calls, naming onClose closeHandler.
    constructor(context: Context, title: String?, content: String?, closeHandler: () -> Unit) :
        this(context, title, content, onClose = closeHandler)

    // Runs onClose only after the base dismissal has completed.
    override fun dismiss() {
        super.dismiss()
        onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The changed attributes are set again so that the window takes the full-screen width and
        // height.
        window?.setAttributes(
            window?.attributes?.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        )

        val binding = AutoCloseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleTextView.apply {
            // Only null hides the view; an empty string leaves it visible with no text.
            visibility = title?.let { View.VISIBLE } ?: View.GONE
            text = title
        }

        binding.contentTextView.apply {
            visibility = content?.let { View.VISIBLE } ?: View.GONE
            text = content
        }

        // A tap anywhere on the root closes the dialog before the timer ends.
        binding.root.setOnSafeClickListener {
            dismissDialog()
        }

        // Closes the dialog automatically once the duration has passed while started
        lifecycleScope.launch {
            // The block is cancelled when the dialog drops below STARTED and restarts when it
            // returns, so the delay begins again in full; with the default, a dialog stopped 1.5
            // seconds in waits a fresh 2 seconds.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                delay(duration)
                dismissDialog()
            }
        }
    }
}
