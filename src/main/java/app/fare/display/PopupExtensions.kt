package app.fare.display

import android.widget.PopupWindow

/** Dismisses the popup when it shows; a popup already gone is left as it is. */
fun dismissPopup(popupWindow: PopupWindow) {
    if (popupWindow.isShowing) {
        popupWindow.dismiss()
    }
}
