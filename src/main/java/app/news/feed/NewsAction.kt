/*
 * Events the news feed screen sends as UiEvent values: network state, list loading, refreshing,
 * item clicks and paging failure.
 */
package app.news.feed

import app.mvi.UiEvent

sealed interface NewsAction : UiEvent {
    data class UpdateNetworkState(val networkState: Boolean) : NewsAction
    data object GetNewsList : NewsAction
    data class InvalidateNews(
        val showLoading: Boolean
    ) : NewsAction

    data class OnItemClick(
        val news: NewsScreenState.NewsUiModel
    ) : NewsAction

    data object NewsPagingError : NewsAction
}
