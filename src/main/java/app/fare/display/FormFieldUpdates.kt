package app.fare.display

import android.view.View
import android.widget.TextView
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText

/** Hides every view of the array (GONE); showAll brings them back. */
fun Array<out View>.setAllVisibility() = forEach { it.visibility = View.GONE }

/**
 * Puts value into the field only when it differs from what it holds, so a state echo of what the
 * rider just typed doesn't fire the text stream again.
 */
fun MvlLabelEditText.setEditText(value: String?) {
    val newText = value.orEmpty()
    if (text != newText) text = newText
}

/** Puts a phone number (E.164, e.g. "+6581234567") into the field when it differs from it. */
fun MvlPhoneEditText.setPhoneText(value: String?) {
    val newText = value.orEmpty()
    if (text != newText) text = newText
}

/** Shows value when it differs from the text shown. */
fun TextView.updateText(value: String?) {
    if (text?.toString() != value.orEmpty()) text = value.orEmpty()
}
