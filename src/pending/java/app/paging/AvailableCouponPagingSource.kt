package app.paging

import androidx.paging.PagingState
import app.data.CouponApi
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam

class AvailableCouponPagingSource(
    private val dataSource: CouponApi,
    private val requestParam: AvailableCouponParam
) : BasePagingSource<Any>() {

    override suspend fun loadPage(pageParams: LoadParams<Int>): LoadResult<Int, Any> {
        val response = dataSource.getAvailableCoupons(requestParam)
        // The whole list comes from one call that ignores the page key, so both null keys make it
        // the only page.
        return LoadResult.Page(
            data = response,
            prevKey = null,
            nextKey = null
        )
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return null
    }
}
