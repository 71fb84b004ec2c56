/*
 * Lets a DisposableEffect dismiss its PopupWindow through dismissPopup when the effect leaves
 * composition.
 */
package io.cyvenor.tada.rider.view.review

import android.widget.PopupWindow
import androidx.compose.runtime.DisposableEffectResult
import extensions.dismissPopup

class PopupDisposable(private val window: PopupWindow) : DisposableEffectResult {
    override fun dispose() {
        window.dismissPopup()
    }
}
