package app.fare.display

import android.os.SystemClock
import android.view.View

/** Passes a click on to [onSafeClick] only when more than [debounceInterval] ms have passed since the last accepted one. */
class SafeClickListener(
    private val debounceInterval: Long,
    private val onSafeClick: (View) -> Unit
) : View.OnClickListener {
    /**
     * Starts at 0, so the first click passes whenever the time since boot exceeds
     * debounceInterval.
     */
    private var lastClickTime: Long = 0

    override fun onClick(view: View) {
        // elapsedRealtime is monotonic and ignores wall-clock changes.
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime > debounceInterval) {
            // Rejected clicks never move the window.
            lastClickTime = now
            onSafeClick(view)
        }
    }
}
