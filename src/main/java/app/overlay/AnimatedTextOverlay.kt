/*
 * Shows and hides a full-screen overlay on an activity's content view and, while the overlay is
 * up, animates its message by re-coloring a growing prefix of the text. setOverlayShown posts the
 * add or remove onto the main-thread handler. Adding inflates the layout only when no view with
 * the overlay id exists, swallows touches, and starts a ColorCycleTask that reposts itself on the
 * same handler. pendingRunnable keeps the current task so that removal or a restart can cancel it.
 * Exceptions are logged, not rethrown.
 */
package app.overlay

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import io.cyvenor.tada.rider.R
import logging.Logger

object AnimatedTextOverlay {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Only the latest task is kept here; it is the handle stopColorCycle uses to cancel reposted
     * callbacks.
     */
    private var pendingRunnable: Runnable? = null

    fun setOverlayShown(activity: AppCompatActivity, shown: Boolean) {
        // Returns without doing anything when the content view is not a ViewGroup.
        val rootViewGroup = activity.findViewById<View>(android.R.id.content) as? ViewGroup ?: return
        if (shown) {
            addOverlayAsync(activity, rootViewGroup)
        } else {
            removeOverlayAsync(rootViewGroup)
        }
    }

    private fun removeOverlayAsync(viewGroup: ViewGroup) {
        mainHandler.post {
            removeOverlay(viewGroup)
        }
    }

    private fun removeOverlay(viewGroup: ViewGroup) {
        try {
            val content = viewGroup.findViewById<View>(R.id.overlay_animation_content) ?: return
            viewGroup.removeView(content)
            // Without this, the task would keep reposting every 800 ms and editing a detached
            // TextView.
            stopColorCycle()
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    private fun addOverlayAsync(context: Context, viewGroup: ViewGroup) {
        mainHandler.post {
            addOverlay(viewGroup, context)
        }
    }

    private fun addOverlay(viewGroup: ViewGroup, context: Context) {
        try {
            // Repeated show calls do nothing while an overlay is already attached.
            if (viewGroup.findViewById<View>(R.id.overlay_animation_content) != null) return
            val content = LayoutInflater.from(context).inflate(R.layout.overlay_animation, viewGroup, false)
            // Both the duplicate check and removeOverlay find the overlay by this id.
            content.id = R.id.overlay_animation_content
            // Swallow touches so views underneath the overlay are not reachable
            content.setOnTouchListener(::consumeTouch)

            viewGroup.addView(content)

            val textView = content.findViewById<AppCompatTextView>(R.id.tv_message)
            startColorCycle(textView!!)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    /**
     * Returning true marks every event as consumed.
     */
    private fun consumeTouch(@Suppress("UNUSED_PARAMETER") view: View, @Suppress("UNUSED_PARAMETER") motionEvent: MotionEvent) = true

    private fun startColorCycle(textView: AppCompatTextView) {
        // Cancels any earlier cycle so two tasks never run on the same handler at once.
        stopColorCycle()
        val position = 1
        val spannableString = SpannableStringBuilder(textView.text)
        // The first step runs immediately on the calling thread (the main thread, from the posted
        // lambda), and later steps are reposted.
        ColorCycleTask(position, textView, spannableString).also { pendingRunnable = it }.run()
    }

    private fun stopColorCycle() {
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }
    }

    private class ColorCycleTask(
        private var counter: Int,
        private val textView: AppCompatTextView,
        private val spannableString: SpannableStringBuilder
    ) : Runnable {
        override fun run() {
            // Example with 3 characters: counters 1, 2 and 3 color [0,1), [0,2) and [0,3) with
            // primary. Counter 4 exceeds the length, so it resets to 0, customBlack covers all 3
            // characters, and the increment restarts the sequence at 1.
            val (startingColor, endingColor) =
                if (counter > textView.text.length) {
                    counter = 0
                    R.color.customBlack to textView.text.length
                } else counter.let { count ->
                    R.color.primary to count
                }

            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(textView.context, startingColor)), 0, endingColor, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = spannableString
            counter = counter + 1
            // Reschedules itself indefinitely; only removeCallbacks in stopColorCycle ends the
            // loop.
            mainHandler.postDelayed(this, 800)
        }
    }

}
