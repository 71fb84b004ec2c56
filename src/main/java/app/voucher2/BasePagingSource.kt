/*
 * Base paging source for voucher lists. Subclasses implement loadPage, and load turns any
 * Exception thrown there into LoadResult.Error, so the Paging library reports a load error instead
 * of the exception escaping.
 */
package app.voucher2

import androidx.paging.PagingSource
import app.voucher.model2.VoucherDataModel

abstract class BasePagingSource : PagingSource<Int, VoucherDataModel>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VoucherDataModel> {
        return try {
            loadPage(params)
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    abstract suspend fun loadPage(params: LoadParams<Int>): LoadResult<Int, VoucherDataModel>
}
