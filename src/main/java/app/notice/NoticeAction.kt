package app.notice

import app.mvi.UiEvent

/** What the notice page asks of its view model. */
sealed interface NoticeAction : UiEvent {
    /** Whether the network is there. */
    data class SetFlag(val flag: Boolean) : NoticeAction

    /** The language the notices are asked for in. */
    data class SetLanguage(val locale: String) : NoticeAction

    /** The first load of the page. */
    data object Load : NoticeAction

    /** Pull to refresh. */
    data object Refresh : NoticeAction

    /** Records that the first load was triggered. */
    data object Dismiss : NoticeAction

    /** A notice was opened: it is marked read and its link, if any, is followed. */
    data class MarkRead(val notice: NoticeState.NoticeUiModel) : NoticeAction

    typealias NoticeClicked = MarkRead
}
