package app.voucher2

import androidx.paging.PagingSource
import io.cyvenor.tada.rider.network.voucher.impl.model.CouponModel

abstract class BasePagingSource : PagingSource<Int, CouponModel>() {

    /**
     * Any exception from loadPage becomes LoadResult.Error, so Paging shows an error state instead
     * of failing the load.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CouponModel> {
        return try {
            loadPage(params)
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    abstract suspend fun loadPage(params: LoadParams<Int>): LoadResult<Int, CouponModel>
}
