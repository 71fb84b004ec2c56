/*
 * Displays a CustomToastContent inside a full-size LinearLayout panel in a parent ViewGroup for a
 * number of seconds, using a coroutine in the given lifecycle scope. The running job is stored in
 * the companion, so all instances share it. Each show first cancels the previous toast, whose
 * completion handler then removes its panel and invokes its callback. If a panel with
 * R.id.toast_panel already exists, show reuses it and copies the text into its first child instead
 * of adding a second panel. The companion factories supply defaults of 3 seconds, centered and
 * transparent.
 */
package app.overlay

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import extensions.dpToPx
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.custom.CustomToastContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ToastMessage(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val context: Context,
    val viewGroup: ViewGroup,
    val view: CustomToastContent,
    val gravity: Int,
    private val backgroundColor: FeatureFlags
) {

    /**
     * Seconds, not milliseconds: 3 becomes delay(3000).
     */
    var duration: Long = 3 // seconds

    fun setMessage(text: CharSequence) {
        view.messageView?.text = text
    }

    fun show(callback: (() -> Unit)? = null) {
        // The shared job means a new show on any instance ends the toast currently on screen.
        job?.cancel()
        val launchedJob = lifecycleCoroutineScope.launch {
            var container = viewGroup.findViewById<LinearLayout>(R.id.toast_panel)
            if (container == null) {
                container = LinearLayout(context).apply {
                    id = R.id.toast_panel
                    // Qualified because inside apply, gravity refers to the LinearLayout's own
                    // property.
                    gravity = this@ToastMessage.gravity
                    setBackgroundColor(ContextCompat.getColor(context, backgroundColor.colorRes))
                    val paddingBottom = dpToPx(80, context)
                    // Adds 80 dp of padding at the top and bottom; left and right are zero.
                    setPadding(0, paddingBottom, 0, dpToPx(80, context))
                    addView(view)
                }
                val params = LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT)
                viewGroup.addView(container, params)
                // If the job is cancelled while suspended here, the lines below are skipped and
                // cleanup falls to invokeOnCompletion.
                delay(1_000 * duration)
                container.removeView(view)
                viewGroup.removeView(container)

                callback?.invoke()
            } else { // there is already a toast message
                (container.getChildAt(0) as? CustomToastContent)?.messageView?.text = view.messageView?.text
                delay(1_000 * duration)
                // Removes the reused panel after this toast's own duration has elapsed.
                viewGroup.removeView(container)
                callback?.invoke()
            }
        }.also { job = it }

        // Runs only on cancellation; on normal completion the coroutine body has already removed
        // the panel and run the callback.
        launchedJob.invokeOnCompletion { throwable ->
            (throwable as? CancellationException)?.let {
                // If no panel is found, nothing is removed and the callback is not invoked.
                val toast = viewGroup.findViewById<LinearLayout>(R.id.toast_panel)
                toast?.let {
                    it.removeView(view)
                    viewGroup.removeView(it)
                    callback?.invoke()
                }
            }
        }
    }

    companion object {
        /**
         * A single slot shared by every ToastMessage, holding the most recently launched show job.
         */
        private var job: Job? = null

        /**
         * Defaults: 3 seconds, centered, transparent background, no listener.
         */
        fun fromActivity(
            lifecycleScope: LifecycleCoroutineScope,
            activity: Activity,
            text: CharSequence,
            duration: Long = 3,
            gravity: Int = Gravity.CENTER,
            backgroundColor: FeatureFlags = FeatureFlags.TRANSPARENT,
            listener: ToastListener? = null
        ) = ToastFactory.fromActivity(lifecycleScope, activity, text, duration, gravity, backgroundColor, listener)

        fun fromViewGroup(
            lifecycleScope: LifecycleCoroutineScope,
            view: ViewGroup,
            text: CharSequence,
            duration: Long = 3,
            gravity: Int = Gravity.CENTER,
            backgroundColor: FeatureFlags = FeatureFlags.TRANSPARENT,
            listener: ToastListener? = null
        ) = ToastFactory.fromViewGroup(lifecycleScope, view, text, duration, gravity, backgroundColor, listener)

        // FromViewGroup under the name the loading dialog calls it by.
        fun createForViewGroup(
            lifecycleScope: LifecycleCoroutineScope,
            view: ViewGroup,
            text: CharSequence,
            duration: Long = 3,
            gravity: Int = Gravity.CENTER
        ) = fromViewGroup(lifecycleScope, view, text, duration, gravity)
    }
}
