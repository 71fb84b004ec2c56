/*
 * Pages past coupons filtered by region, sort order and an optional status, loading each numbered
 * page through the repository's getPastCoupons with consecutive integer keys from zero.
 */
package app.voucher2

import androidx.paging.PagingState
import app.coupon.repository.CouponRepository
import app.voucher.model2.VoucherDataModel

class StatusPagingSource(
    private val repository: CouponRepository,
    private val requestParam: StatusParam
) : BasePagingSource() {

    data class StatusParam (
        val region: String,
        val sort: String,
        val status: Int?
    ) {
        override fun toString(): String {
            return "Param(region=$region, sort=$sort, status=$status)"
        }
    }
    override suspend fun loadPage(params: LoadParams<Int>): LoadResult<Int, VoucherDataModel> {
        // A null key on the first load or on refresh maps to page 0.
        val page = params.key ?: 0
        val result = repository.getPastCoupons(
            requestParam.region,
            page,
            requestParam.sort,
            requestParam.status
        )

        // Example: a result for page 1 with isLastPage true yields prevKey 0 and nextKey null, so
        // no further pages load.
        return LoadResult.Page(
            data = result.content,
            prevKey = if (page == 0) null else page - 1,
            nextKey = if (result.isLastPage) null else page + 1
        )
    }

    /**
     * A null refresh key means a refresh always restarts at page 0.
     */
    override fun getRefreshKey(state: PagingState<Int, VoucherDataModel>): Int? {
        return null
    }

}
