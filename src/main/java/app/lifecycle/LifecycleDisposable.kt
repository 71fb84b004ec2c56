/*
 * Gives a Compose DisposableEffect a cleanup result that detaches a lifecycle observer, so it
 * stops getting events once the effect leaves composition or restarts.
 */
package app.lifecycle

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Removes [observer] from the lifecycle of [lifecycleOwner] when disposed.
 */
class LifecycleDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
