/*
 * Actions a mission screen receives as UiEvent values. Init supplies a location client and locale
 * at startup, and the rest report user input or messages.
 */
package app.mission2

import app.location4.FusedLocationProviderClient2
import app.mvi.UiEvent
import java.util.Locale

internal sealed class ScreenAction : UiEvent {
    /**
     * Only Init, ItemClick and HandleMessage carry data; the other actions are singletons.
     */
    data class Init(
        val fusedLocationProviderClient: FusedLocationProviderClient2,
        val locale: Locale,
    ) : ScreenAction()

    object Back : ScreenAction()
    object Refresh : ScreenAction()
    object Retry : ScreenAction()
    object Dismiss : ScreenAction()
    data class ItemClick(val itemId: String) : ScreenAction()
    data class HandleMessage(val message: String) : ScreenAction()
}
