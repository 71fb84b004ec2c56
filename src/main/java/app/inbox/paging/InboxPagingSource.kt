/*
 * Pages inbox news from the remote data source by zero-based page number, converting each item
 * with toNewsItem; one fixed Param supplies region, optional city and page size for every request.
 */
package app.inbox.paging

import app.content.NewsItemDataModel
import app.inbox.source.InboxDataSource
import app.inbox.toNewsItem
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState

class InboxPagingSource(
    private val inboxRemoteDataSource: InboxDataSource,
    private val requestParam: Param
) : AbstractLoadingPagingSource<Int, NewsItemDataModel>() {

    override suspend fun loadPage(params: LoadParams<Int>): LoadResult<Int, NewsItemDataModel> {
        // A null key marks the initial load, so paging starts at page 0.
        val pageNumber: Int = params.key ?: 0
        val data =
            inboxRemoteDataSource.getNews(
                requestParam.region,
                requestParam.city,
                pageNumber,
                requestParam.size
            )
        return LoadResult.Page(
            data = data.content.map { it.toNewsItem() },
            prevKey = when (pageNumber) {
                // Page 0 has no previous page; page 3 gives prevKey 2.
                0 -> null
                else -> pageNumber - 1
            },
            nextKey = when (data.last) {
                // The server's last flag ends forward paging; otherwise page 3 gives nextKey 4.
                true -> null
                else -> pageNumber + 1
            }
        )
    }

    /**
     * A null refresh key makes a refresh load with key null, which restarts at page 0 rather than
     * near the current position.
     */
    override fun getRefreshKey(state: PagingState<Int, NewsItemDataModel>): Int? = null

    data class Param(
        val region: String,
        val city: String?,
        val size: Int
    )
}
