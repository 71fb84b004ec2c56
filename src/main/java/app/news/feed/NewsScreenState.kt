/*
 * Holds the news screen's loading, connectivity and fetch-failure flags, along with the per-item
 * model that the paged list renders.
 */
package app.news.feed

import app.mvi.UiState

data class NewsScreenState(
    override val loading: Boolean,
    val isNetworkConnected: Boolean,
    val newsTriggerFailed: Boolean
) : UiState {

    /**
     * Returns a copy in which only loading is changed.
     */
    override fun withLoading(isLoading: Boolean): UiState = copy(loading = isLoading)

    data class NewsUiModel(
        val id: String,
        val imageUrl: String?,
        val title: String,
        val summary: String,
        val dateTime: String,
        val showNewBadge: Boolean
    )
}
