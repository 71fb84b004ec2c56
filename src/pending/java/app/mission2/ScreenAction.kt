package app.mission2

import app.location4.FusedLocationProviderClient2
import app.mvi.UiEvent
import java.util.Locale

internal sealed class ScreenAction : UiEvent {
    /**
     * Only OnInit and OnItemClicked carry data; the other actions are singletons.
     */
    data class OnInit(
        val locationProvider: FusedLocationProviderClient2,
        val locale: Locale,
    ) : ScreenAction()

    object Back : ScreenAction()
    object Refresh : ScreenAction()
    object Retry : ScreenAction()
    object Dismiss : ScreenAction()
    data class OnItemClicked(val id: String) : ScreenAction()
}
