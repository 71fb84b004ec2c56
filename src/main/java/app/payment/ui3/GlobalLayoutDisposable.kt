/*
 * Detaches one global-layout listener from its view tree observer when a Compose disposable effect
 * is disposed.
 */
package app.payment.ui3

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

/** [ViewTreeObserver] の OnGlobalLayoutListener 解除（DisposableEffectResult 相当）。 */
class GlobalLayoutDisposable(
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        // Removes only the stored listener instance, so other listeners stay registered.
        observer.removeOnGlobalLayoutListener(listener)
    }
}
