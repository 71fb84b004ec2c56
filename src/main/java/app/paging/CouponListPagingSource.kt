/*
 * Pages through the coupons for one zone id, using zero-based page numbers and starting at page 0
 * when Paging gives no key. Each page links back to the previous number and forward only while the
 * response is not marked last.
 */
package app.paging

import androidx.paging.PagingState
import app.data.CouponApi
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

class CouponListPagingSource(
    private val dataSource: CouponApi,
    private val requestParam: CouponListPagingSource.CouponListParam
) : BasePagingSource<CouponModel>() {

    override suspend fun loadPage(pageParams: LoadParams<Int>): LoadResult<Int, CouponModel> {
        val currentPage = pageParams.key ?: 0
        val response = dataSource.getCouponList(requestParam.zoneId, currentPage)

        // For example, key 2 with last false yields prevKey 1 and nextKey 3.
        return LoadResult.Page(
            data = response.content,
            prevKey = if (currentPage == 0) null else currentPage - 1,
            nextKey = if (response.last) null else currentPage + 1
        )
    }

    /**
     * A null refresh key means a reload always starts again at page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, CouponModel>): Int? {
        return null
    }

    data class CouponListParam(
        val zoneId: String,
        val pageSize: Int = 20
    ) {
        override fun toString(): String = "Param(zoneId=$zoneId, pageSize=$pageSize)"
    }
}
