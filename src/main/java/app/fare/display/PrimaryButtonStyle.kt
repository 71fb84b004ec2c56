package app.fare.display

import io.cyvenor.tada.rider.view.custom.MvlPrimaryButton

/** The button back to its primary (filled) look. */
fun MvlPrimaryButton.resetButton() {
    isWhite = false
}
