package app.voucher2

import androidx.paging.PagingState
import app.coupon.repository.CouponRepository
import io.cyvenor.tada.rider.network.voucher.impl.model.CouponModel

class CouponPagingSource(
    private val repository: CouponRepository,
    private val requestParam: RegionSortParam,
) : BasePagingSource() {

    data class RegionSortParam(val region: String, val sort: String) {
        /**
         * Prints "Param(region=…, sort=…)" rather than the data class default
         * "RegionSortParam(…)".
         */
        override fun toString(): String {
            return "Param(region=$region, sort=$sort)"
        }
    }

    override suspend fun loadPage(params: LoadParams<Int>): LoadResult<Int, CouponModel> {
        // Keys are zero-based page indexes; a null key on first load or refresh starts at page 0.
        val page = params.key ?: 0
        val result = repository.getCurrentCoupons(requestParam.region, page, requestParam.sort)
        return LoadResult.Page(
            data = result.list,
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (result.isLast) null else page + 1
        )
    }

    /**
     * Always null, so every refresh reloads from page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, CouponModel>): Int? {
        return null
    }

}
