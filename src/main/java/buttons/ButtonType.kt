package buttons

import app.button.Corner

/** A button's kind by the corners it is drawn with: a standard button has rounded corners. */
enum class ButtonType(val corner: Corner) {
    Standard(Corner.Rounded),
}
