/*
 * Declares the voucher data calls: paged flows of vouchers by region and sort, single numbered
 * pages of current or past vouchers, an optional status filter, the new-voucher flag and
 * registering a code.
 */
package app.coupon.repository

import androidx.paging.PagingData
import app.voucher.HasNewVoucherModel
import app.voucher.VoucherPagingDataSourceModel
import app.voucher.model2.VoucherDataModel
import kotlinx.coroutines.flow.Flow

/** The rider's vouchers: current and past pages, the new-voucher flag and registering a code. */
interface CouponRepository {
    suspend fun getCoupons(region: String, sort: String): Flow<PagingData<VoucherDataModel>>

    suspend fun getNewCouponStatus(): HasNewVoucherModel

    /**
     * Answers with the registered voucher's data model.
     */
    suspend fun registerVoucher(code: String): VoucherDataModel

    suspend fun getCurrentCoupons(region: String, page: Int, sort: String): VoucherPagingDataSourceModel

    /**
     * status is nullable here and in getPastCoupons.
     */
    suspend fun getCouponsByStatus(region: String, sort: String, status: Int?): Flow<PagingData<VoucherDataModel>>

    suspend fun getPastCoupons(region: String, page: Int, sort: String, status: Int?): VoucherPagingDataSourceModel
}
