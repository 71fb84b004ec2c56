/*
 * Shows a temporary warning message over an activity's content view or a given view group, timed
 * by a coroutine in a lifecycle scope. The factory functions inflate the content without attaching
 * it and set its message, duration and gravity. They return null when the types don't match.
 * show() wraps the content in a container with a fixed id, adds it, waits, and removes it. The
 * companion holds one job, so each show() cancels the running toast, and a completion handler
 * cleans up on cancellation.
 */
package app.overlay

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.fare.display.dpToPx
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.custom.CustomWarningToastContent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WarningToast(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val context: Context,
    private val viewGroup: ViewGroup,
    val view: CustomWarningToastContent
) {
    /**
     * This is in seconds, not milliseconds: show() multiplies it by 1000, so the default 3 waits
     * 3000 ms.
     */
    var duration: Long = 3
    var gravity: Int = Gravity.CENTER

    fun setMessage(text: CharSequence) {
        view.messageView?.text = text
    }

    fun show() {
        currentJob?.cancel()
        currentJob = lifecycleCoroutineScope.launch {
            // The container id marks a toast already on screen, so this finds one left by an
            // earlier show() on this view group.
            val layout = viewGroup.findViewById<LinearLayout?>(R.id.warning_toast_container)
            if (layout != null) {
                // A toast is already on screen: reuse it with the new message
                (layout.getChildAt(0) as? CustomWarningToastContent)?.messageView?.let {
                    it.text = view.messageView?.text
                }
                // The reused container is removed after this toast's full duration, counted from
                // now.
                delay(duration * 1000)
                viewGroup.removeView(layout)
            } else {
                val containerLayout = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                val container = LinearLayout(context).also { view ->
                    view.id = R.id.warning_toast_container
                    view.gravity = gravity
                    view.setPadding(
                        0,
                        16.dpToPx(view.context),
                        0,
                        16.dpToPx(view.context),
                    )
                }
                // The content was inflated with attachToRoot false, so it has no parent yet and
                // can be added here.
                container.addView(this@WarningToast.view)
                viewGroup.addView(container, containerLayout)

                delay(duration * 1000)

                // Detaching the content first lets a later show() add the same content view again.
                container.removeView(this@WarningToast.view)
                viewGroup.removeView(container)
            }
        }

        // When the job is cancelled, including by the next show(), the body's removal lines are
        // skipped because delay throws, so this handler removes the container instead.
        currentJob?.invokeOnCompletion {
            removeOnCancel(it)
        }
    }

    private fun removeOnCancel(e: Throwable?) {
        // The coroutine CancellationException is an alias of this java.util.concurrent type, so
        // cancelled jobs match. Normal completion passes null and removes nothing here.
        if (e is CancellationException) {
            viewGroup.findViewById<LinearLayout>(R.id.warning_toast_container)?.let {
                it.removeView(this.view)
                viewGroup.removeView(it)
            }
        }
    }

    companion object {
        // Shared so that showing a new toast cancels the previous one
        private var currentJob: Job? = null

        fun makeInActivity(
            lifecycleScope: LifecycleCoroutineScope,
            activity: Activity,
            text: CharSequence,
            duration: Long = 3,
            gravity: Int = Gravity.CENTER
        ): WarningToast? = activity.buildInActivity(lifecycleScope, text, duration, gravity)

        fun makeInViewGroup(
            lifecycleScope: LifecycleCoroutineScope,
            view: ViewGroup,
            text: CharSequence,
            duration: Long = 3,
            gravity: Int = Gravity.CENTER
        ): WarningToast? = view.buildInViewGroup(lifecycleScope, text, duration, gravity)
    }
}

/**
 * Returns null if the activity's content view is not a ViewGroup or the inflated layout root is
 * not a CustomWarningToastContent.
 */
private fun Activity.buildInActivity(
    lifecycleScope: LifecycleCoroutineScope,
    text: CharSequence,
    duration: Long,
    gravity: Int,
): WarningToast? = (findViewById(android.R.id.content) as? ViewGroup)?.let {
    val layoutInflater = LayoutInflater.from(this)
    (layoutInflater.inflate(
        R.layout.custom_warning_toast_content,
        it,
        false
    ) as? CustomWarningToastContent)?.let { composeView ->
        WarningToast(
            lifecycleScope,
            this,
            it,
            composeView
        ).apply {
            setMessage(text)
            this.duration = duration
            this.gravity = gravity
        }
    }
}

/**
 * Works like buildInActivity, but uses this view group as both host and inflation parent and takes
 * the context from it.
 */
private fun ViewGroup.buildInViewGroup(
    lifecycleScope: LifecycleCoroutineScope,
    text: CharSequence,
    duration: Long,
    gravity: Int,
): WarningToast? = this.let {
    val layoutInflater = LayoutInflater.from(it.context)
    (layoutInflater.inflate(
        R.layout.custom_warning_toast_content,
        it,
        false
    ) as? CustomWarningToastContent)?.let { composeView ->
        WarningToast(
            lifecycleScope,
            it.context,
            it,
            composeView
        ).apply {
            setMessage(text)
            this.duration = duration
            this.gravity = gravity
        }
    }
}
