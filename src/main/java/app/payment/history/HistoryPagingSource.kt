package app.payment.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import repository.RideRepository

class HistoryPagingSource(
    private val repository: RideRepository,
    private val requestParam: Param
) : PagingSource<Int, Any>() {

    data class Param(val pageSize: Int, val historyType: String, val since: Long?, val until: Long?)
    /**
     * Returning null means a refresh never resumes mid-list: load receives a null key and starts
     * again from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // Pages are zero-based; the first page has no previous key
        val page = params.key ?: 0
        return try {
            val response = repository.fetchHistory(page, requestParam.pageSize, requestParam.historyType, requestParam.since, requestParam.until)
            // Page 3 gives keys 2 and 4; page 0 has no previous key, and isLast ends appending.
            LoadResult.Page(response.content.filterNotNull(), if (page == 0) null else page - 1, if (!response.isLast) page + 1 else null)
        } catch (ex: Exception) {
            LoadResult.Error(ex)
        }
    }
}

/** Whether this page is the last one, under the name the paging sources read it by. */
internal val app.model.TripsPagingDataModel.isLast: Boolean get() = last
