package app.news.feed

import app.mvi.ScreenEvent

/**
 * Effects emitted through effectFlow and handled once in NewsScreen.
 */
internal sealed interface NewsAction2 : ScreenEvent {

    data object CheckUnreadInbox : NewsAction2

    data class NewsDetail(val newsId: String) : NewsAction2

    data object NoNetworkConnection : NewsAction2

    data object FailDataFetch : NewsAction2

    object OpenInbox : NewsAction2
}
