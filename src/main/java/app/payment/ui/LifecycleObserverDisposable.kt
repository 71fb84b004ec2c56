/*
 * Stops lifecycle events reaching an observer when the enclosing Compose effect is disposed.
 */
package app.payment.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleObserver

/**
 * Keeps owner and observer paired so disposal targets the lifecycle that was observed.
 */
class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Detaches the observer from the owner's lifecycle.
        owner.lifecycle.removeObserver(observer)
    }
}
