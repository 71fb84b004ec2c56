/*
 * Pages through the coupons for one time zone id, using zero-based page numbers and treating a
 * missing key as page 0. The response's last flag decides whether a further page is requested.
 * Exceptions from the API call become an error result through BasePagingSource.load.
 */
package app.paging

import androidx.paging.PagingState
import app.data.CouponApi
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

class CouponListByTimeZonePagingSource(
    private val dataSource: CouponApi,
    private val requestParam: CouponListByTimeZonePagingSource.CouponListByTimeZoneParam
) : BasePagingSource<CouponModel>() {

    override suspend fun loadPage(pageParams: LoadParams<Int>): LoadResult<Int, CouponModel> {
        val currentPage = pageParams.key ?: 0
        val response = dataSource.getCouponListByTimeZone(requestParam.timeZoneId, currentPage)

        // For example, page 0 with last false gives prevKey null and nextKey 1, and page 3 with
        // last true gives prevKey 2 and nextKey null.
        return LoadResult.Page(
            data = response.content,
            prevKey = if (currentPage == 0) null else currentPage - 1,
            nextKey = if (response.last) null else currentPage + 1
        )
    }

    /**
     * Returning null makes every refresh reload from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, CouponModel>): Int? {
        return null
    }

    data class CouponListByTimeZoneParam(
        val timeZoneId: String,
        val pageSize: Int = 20
    ) {
        override fun toString(): String = "Param(timeZoneId=$timeZoneId, pageSize=$pageSize)"
    }
}
