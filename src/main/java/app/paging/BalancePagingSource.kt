/*
 * Loads balance records from TopUpApi page by page for the Paging library, with zero-based integer
 * page keys. Each load sends the fixed filters in RequestParam plus the current page to
 * submitTopUpOrder and wraps the returned content as one page.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.data.TopUpApi

/**
 * 잔액 데이터 paging library source.
 */
class BalancePagingSource constructor(
    private val dataSource: TopUpApi,
    private val requestParam: RequestParam
) : BasePagingSource<Any>() {
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? = null

    override suspend fun loadPage(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, Any> {
        // A null key, as on the first load, means page 0.
        val page = params.key ?: 0

        val response = dataSource.submitTopUpOrder(
            requestParam.userModelStr,
            requestParam.region,
            requestParam.type,
            requestParam.start,
            requestParam.end,
            page,
            requestParam.limit
        )

        // Example: page 0 with last false gives prevKey null and nextKey 1, while page 2 with last
        // true gives prevKey 1 and nextKey null, which ends forward loading.
        return PagingSource.LoadResult.Page(
            data = response.content,
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (!response.last) page + 1 else null
        )
    }

    data class RequestParam(
        val userModelStr: String,
        val region: String,
        val type: Int?,
        val start: String?,
        val end: String?,
        val page: Int,
        val limit: Int?
    )
}
