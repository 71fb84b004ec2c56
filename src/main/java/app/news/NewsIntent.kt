/*
 * Events the news screen sends: startup with network state and locale, network updates, and two
 * parameterless checks.
 */
package app.news

import app.mvi.UiEvent

sealed interface NewsIntent : UiEvent {
    data class OnInit(val networkState: Boolean, val locale: String) : NewsIntent
    data class UpdateNetworkState(val networkState: Boolean) : NewsIntent
    data object CheckServiceRegion : NewsIntent
    data object GetUnreadInboxInfo : NewsIntent
}
