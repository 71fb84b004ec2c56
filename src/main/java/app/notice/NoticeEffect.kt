package app.notice

import app.mvi.ScreenEvent

/** One-time effects of the notice page. */
sealed interface NoticeEffect : ScreenEvent {
    /** The notices were reloaded after a refresh. */
    data object Login : NoticeEffect

    /** A notice's deep link to open. */
    data class DeepLink(val link: String) : NoticeEffect

    /** A notice's web page to open. */
    data class Url(val url: String) : NoticeEffect

    /** Loading the notices failed. */
    data object ShowError : NoticeEffect

    /** There is no network to load the notices. */
    data object NetworkError : NoticeEffect

    /** The page is left. */
    data object Dismiss : NoticeEffect
}
