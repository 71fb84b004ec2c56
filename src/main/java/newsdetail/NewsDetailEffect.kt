package newsdetail

import app.mvi.ScreenEvent

/** One-time effects of the news detail screen: leave it, or open a link. */
sealed interface NewsDetailEffect : ScreenEvent {
    data object NavigateBack : NewsDetailEffect

    data class OpenLink(val url: String) : NewsDetailEffect
}
