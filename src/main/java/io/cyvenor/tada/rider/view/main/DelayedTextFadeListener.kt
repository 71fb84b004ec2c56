/*
 * Ends a fade-out animation by hiding the text view and resetting its alpha to 1, so that a later
 * reveal is fully visible.
 */
package io.cyvenor.tada.rider.view.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

class DelayedTextFadeListener(private val view: TextView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        view.alpha = 1f
    }
}
