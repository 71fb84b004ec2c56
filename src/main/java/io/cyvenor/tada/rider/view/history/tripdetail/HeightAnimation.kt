/*
 * Animates a view's layout height linearly from startHeight by heightDelta as the interpolated
 * time runs from 0 to 1, requesting a new layout on every frame.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

internal class HeightAnimation(
    private val targetVisibility: Int,
    private val view: View,
    private val startHeight: Int,
    private val heightDelta: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // Visibility changes only on the final frame of a collapse to GONE, so the view stays
        // visible while it shrinks; for example, start 200 and delta -200 give height 100 at time
        // 0.5.
        if (interpolatedTime == 1f && targetVisibility == View.GONE) {
            view.visibility = View.GONE
        }
        view.layoutParams.height = (startHeight + heightDelta * interpolatedTime).toInt()
        view.requestLayout()
    }
}
