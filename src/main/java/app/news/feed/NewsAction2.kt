/*
 * One-shot events from the news view model's effect flow, which NewsScreen turns into badge
 * changes, detail navigation or opening the inbox.
 */
package app.news.feed

import app.mvi.ScreenEvent

sealed interface NewsPagingAction : ScreenEvent {

    data object CheckUnreadInbox : NewsPagingAction

    data class NewsDetail(val newsId: String) : NewsPagingAction

    data object NoNetworkConnection : NewsPagingAction

    data object FailDataFetch : NewsPagingAction

    object OpenInbox : NewsPagingAction
}
