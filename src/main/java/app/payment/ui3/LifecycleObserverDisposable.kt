/*
 * Unregisters one lifecycle observer from its owner's lifecycle when a Compose disposable effect
 * is disposed.
 */
package app.payment.ui3

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleObserver

/** [LifecycleObserver] の登録解除（DisposableEffectResult 相当）。 */
class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Looks up owner.lifecycle at disposal time rather than at construction.
        owner.lifecycle.removeObserver(observer)
    }
}
