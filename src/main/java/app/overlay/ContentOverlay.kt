/*
 * Adds or removes a full-size overlay holding the ItemInfoBinding layout on top of an activity's
 * content view. Both operations are posted to the main-thread handler and find the overlay by
 * R.id.content_overlay. Adding is therefore skipped while an overlay exists, and removing does
 * nothing when none is found. Exceptions are logged and swallowed.
 */
package app.overlay

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ItemInfoBinding
import io.cyvenor.tada.rider.R
import logging.Logger

object ContentOverlay {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setShown(activity: AppCompatActivity, visible: Boolean) {
        if (visible) {
            addOverlayAsync(activity)
        } else {
            removeOverlayAsync(activity)
        }
    }

    private fun removeOverlayAsync(activity: AppCompatActivity) {
        mainHandler.post {
            removeOverlay(activity)
        }
    }

    private fun removeOverlay(activity: AppCompatActivity) {
        try {
            // A missing content view, or one that is not a ViewGroup, ends the call silently.
            val content = activity.findViewById<View>(android.R.id.content) as? ViewGroup ?: return
            val existing = content.findViewById<View>(R.id.content_overlay) ?: return
            content.removeView(existing)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }

    private fun addOverlayAsync(activity: AppCompatActivity) {
        mainHandler.post {
            addOverlay(activity)
        }
    }

    private fun addOverlay(activity: AppCompatActivity) {
        try {
            val content = activity.findViewById<View>(android.R.id.content) as? ViewGroup ?: return
            // Only one overlay at a time
            if (content.findViewById<View>(R.id.content_overlay) != null) return
            val inflater = LayoutInflater.from(activity)
            // Inflated against content only for layout params and not attached; the root goes into
            // the wrapper below instead.
            val dialogBinding = ItemInfoBinding.inflate(inflater, content, false)

            // The wrapper fills the whole content view in both directions.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
            val overlay = LinearLayout(activity).apply {
                // This id is what later add and remove calls look up.
                id = R.id.content_overlay
                // Keeps the inflated item pinned to the top of the full-size wrapper.
                gravity = Gravity.TOP
                addView(dialogBinding.root)
            }
            content.addView(overlay, params)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }
}
