/*
 * Removes its handler from the dispatcher when the owning DisposableEffect leaves composition,
 * undoing registerHandler.
 */
package app.tabs.click

import androidx.compose.runtime.DisposableEffectResult

class TabClickDisposable(
    private val dispatcher: TabClickDispatcher,
    private val handler: TabClickDispatcher.ActionHandler
): DisposableEffectResult {
    override fun dispose() {
        dispatcher.removeHandler(handler)
    }
}
