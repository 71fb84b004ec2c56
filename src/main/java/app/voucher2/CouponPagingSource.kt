/*
 * Pages current coupons for one region and sort order, fetching each page number from the
 * repository's getCurrentCoupons and linking pages by consecutive integer keys starting at zero.
 */
package app.voucher2

import androidx.paging.PagingState
import app.coupon.repository.CouponRepository
import app.voucher.model2.VoucherDataModel

class CouponPagingSource(
    private val repository: CouponRepository,
    private val requestParam: RegionSortParam,
) : BasePagingSource() {

    data class RegionSortParam(val region: String, val sort: String) {
        override fun toString(): String {
            return "Param(region=$region, sort=$sort)"
        }
    }

    override suspend fun loadPage(params: LoadParams<Int>): LoadResult<Int, VoucherDataModel> {
        // The first load and any refresh arrive with a null key, so they start at page 0.
        val page = params.key ?: 0
        val result = repository.getCurrentCoupons(requestParam.region, page, requestParam.sort)
        // Example: page 0 gets no previous key; page 2 that is not marked last gets prevKey 1 and
        // nextKey 3; a last page ends the list.
        return LoadResult.Page(
            data = result.content,
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (result.isLastPage) null else page + 1
        )
    }

    /**
     * Returning null makes every refresh reload from page 0 rather than near the current scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<Int, VoucherDataModel>): Int? {
        return null
    }

}
