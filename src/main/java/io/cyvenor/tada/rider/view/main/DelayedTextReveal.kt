/*
 * Shows text in a view, waits, and then fades the view out.
 */
package io.cyvenor.tada.rider.view.main

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.delay

class DelayedTextReveal(private val view: TextView, private val text: String?, private val duration: Long) {

    suspend operator fun invoke() {
        view.text = text
        view.visibility = View.VISIBLE
        // The duration is in milliseconds. The fade after it always takes 1000 ms, and the
        // listener then hides the view and restores its alpha.
        delay(duration)
        view.animate().alpha(0f).setDuration(1000L).setListener(DelayedTextFadeListener(view))
    }
}
