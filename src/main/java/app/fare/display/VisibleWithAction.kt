package app.fare.display

import android.view.View

/**
 * Shows the view and runs [action] (which fills it) when [visible] is true; else hides it (GONE)
 * without running [action].
 */
fun View.setVisibleWithAction(visible: Boolean, action: () -> Unit) {
    if (visible) {
        visibility = View.VISIBLE
        action()
    } else {
        visibility = View.GONE
    }
}
