package io.cyvenor.tada.rider.view.main.zalvador

import android.view.MotionEvent
import android.view.View

// Consumes every touch event so the view it is attached to ignores input.
internal object ConsumeTouchListener : View.OnTouchListener {
    /**
     * Returning true stops the view's own onTouchEvent, so the view never scrolls.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return true
    }
}
