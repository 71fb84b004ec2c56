/*
 * As a DisposableEffectResult, it detaches the given observer from the owner's lifecycle when the
 * effect is disposed, so the observer stops getting events.
 */
package account

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

private class LifecycleObserverHandle(
	private val lifecycleOwner: LifecycleOwner,
	private val observer: LifecycleObserver,
) : DisposableEffectResult {
	override fun dispose() {
		lifecycleOwner.lifecycle.removeObserver(observer = observer)
	}
}
