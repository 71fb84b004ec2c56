/*
 * Compose disposable effect result that unregisters a global layout listener on disposal.
 */
package app.payment.ui

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutListenerDisposable(
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        // Must be the same listener instance that was registered.
        observer.removeOnGlobalLayoutListener(listener)
    }
}
