/*
 * Loads zero-based pages of items from RideRepository.fetchPage for the Paging library, drops null
 * entries, and returns an Error result instead of throwing when the fetch fails.
 */
package app.payment.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import repository.RideRepository

class SimplePagingSource(
    private val repository: RideRepository,
    private val requestParam: Param
) : PagingSource<Int, Any>() {

    data class Param(val pageSize: Int)
    /**
     * Null makes every refresh restart from page 0 through the null key in load.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return null
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        // Pages are zero-based; the first page has no previous key
        val page = params.key ?: 0
        return try {
            val response = repository.fetchPage(page, requestParam.pageSize)
            LoadResult.Page(response.content.filterNotNull(), if (page == 0) null else page - 1, if (!response.isLast) page + 1 else null)
        } catch (ex: Exception) {
            LoadResult.Error(ex)
        }
    }
}
