/*
 * Lets a Compose effect's disposal unregister the given global-layout listener from the observer
 * it was added to.
 */
package app.notes.ui

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class KeyboardInsetListener(
    private val view: ViewTreeObserver,
    private val onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
) : DisposableEffectResult {
    override fun dispose() {
        this.view.removeOnGlobalLayoutListener(this.onGlobalLayoutListener)
    }
}
