/*
 * Loads every available coupon for one fixed request parameter in a single API call and hands the
 * result to Paging as one page with no neighbours.
 */
package app.paging

import androidx.paging.PagingState
import app.data.CouponApi
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam

class AvailableCouponPagingSource(
    private val dataSource: CouponApi,
    private val requestParam: AvailableCouponParam
) : BasePagingSource<CouponModel>() {

    override suspend fun loadPage(pageParams: LoadParams<Int>): LoadResult<Int, CouponModel> {
        val response = dataSource.getAvailableCoupons(requestParam)
        // Both keys are null, so Paging never requests another page, and the incoming page key is
        // ignored.
        return LoadResult.Page(
            data = response,
            prevKey = null,
            nextKey = null
        )
    }

    override fun getRefreshKey(state: PagingState<Int, CouponModel>): Int? {
        return null
    }
}
