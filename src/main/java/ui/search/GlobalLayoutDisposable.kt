/*
 * Lets a Compose DisposableEffect remove a global layout listener from its ViewTreeObserver when
 * the effect leaves composition.
 */
package ui.search

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class GlobalLayoutDisposable(
    private val observerType: ViewTreeObserver,
    private val globaListener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() = observerType.removeOnGlobalLayoutListener(globaListener)
}
