package extensions

import android.widget.TextView
import io.cyvenor.tada.rider.view.custom.MvlLabelEditText
import io.cyvenor.tada.rider.view.login.MvlPhoneEditText

// A form's fields set from its view model's state. Each field is written only when its text
// differs, so a value that came from typing in it leaves the cursor where it is.

fun TextView.setAddressText(value: CharSequence) {
    if (text.toString() != value.toString()) text = value
}

fun MvlLabelEditText.setLabelText(value: String) {
    if (text != value) text = value
}

fun MvlPhoneEditText.setPhoneText(value: String) {
    if (text != value) text = value
}

