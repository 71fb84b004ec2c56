package app.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: NetworkStateObserver
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its key changes: the observer and the collector
     * it started both end.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        observer.job?.cancel()
    }
}
