package display

import android.widget.EditText

/**
 * Puts value into the field only when it differs from what the field holds, so a state echo of
 * what the rider just typed neither resets the cursor nor fires the text watchers again; the
 * cursor goes to the end of a replaced text.
 */
fun EditText.updateText(value: String) {
    if (text?.toString() == value) return
    setText(value)
    setSelection(value.length)
}
