package app.fare.display

import android.view.View

/** Turns the view off for input, as a form's save button starts before anything is chosen. */
fun View.disable() {
    isEnabled = false
}
