/*
 * Fades a view in or out over 200ms; the fade already running is cancelled first.
 */
package display

import android.view.View

private const val VISIBILITY_ANIMATION_MS = 200L

/** Fades the view in (shown) or out (then gone). */
fun View.animateVisibility(visible: Boolean) {
    animate().cancel()
    if (visible) {
        // A hidden view starts from transparent. A visible view fades up from its current alpha.
        if (visibility != View.VISIBLE) alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(VISIBILITY_ANIMATION_MS).start()
    } else {
        // GONE is set only when the fade ends, so a cancelled fade-out leaves the view visible.
        animate().alpha(0f).setDuration(VISIBILITY_ANIMATION_MS)
            .withEndAction { visibility = View.GONE }
            .start()
    }
}
