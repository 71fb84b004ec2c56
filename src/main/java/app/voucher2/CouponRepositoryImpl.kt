/*
 * Coupon repository backed by VoucherApi, with each call wrapped in safeApiCall and each response
 * converted by CouponMapper. getCoupons and getCouponsByStatus return Pager flows whose paging
 * sources receive this repository and call back into getCurrentCoupons or getPastCoupons for every
 * page. The paged and single-page methods therefore work as a pair, while getNewCouponStatus and
 * registerVoucher each make a single API call.
 */
package app.voucher2

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.coupon.CouponMapper
import app.coupon.repository.CouponRepository
import io.cyvenor.tada.rider.network.core.utils.safeApiCall
import io.cyvenor.tada.rider.network.voucher.impl.model.RegisterVoucherParam

class CouponRepositoryImpl(
    private val apiService: VoucherApi,
    private val voucherMapper: CouponMapper
) : CouponRepository {

    override suspend fun getCoupons(
        region: String,
        sort: String
    ) = safeApiCall {
        // The paging sources ignore the requested load size, so each page holds whatever the API
        // returns for its fixed size of 20; these config values match that size.
        Pager(
            PagingConfig(
                pageSize = 20, enablePlaceholders = true, initialLoadSize = 20
            )
        ) {
            // The Pager builds a new source for each generation, always with the same region and
            // sort, and that source fetches pages through this repository's getCurrentCoupons.
            CouponPagingSource(
                this,
                CouponPagingSource.RegionSortParam(
                    region,
                    sort
                )
            )
        }.flow
    }

    override suspend fun getNewCouponStatus() = safeApiCall {
        voucherMapper.toHasNewCouponModel(
            apiService.getNewCouponStatus()
        )
    }

    override suspend fun registerVoucher(
        code: String
    ) = safeApiCall {
        voucherMapper.toCouponModel(
            apiService.registerVoucher(
                RegisterVoucherParam(code)
            )
        )
    }

    override suspend fun getCurrentCoupons(
        region: String,
        page: Int,
        sort: String
    ) = safeApiCall {
        // The page is the zero-based number supplied by CouponPagingSource, and 20 is the page
        // size.
        voucherMapper.toCouponListModel(
            apiService.getCurrentCoupons(region, page, 20, sort)
        )
    }

    override suspend fun getCouponsByStatus(
        region: String,
        sort: String,
        status: Int?
    ) = safeApiCall {
        Pager(
            PagingConfig(
                pageSize = 20, enablePlaceholders = true, initialLoadSize = 20
            )
        ) {
            // The status, including null, is passed unchanged to getPastCoupons for every page
            // this source loads.
            StatusPagingSource(
                this,
                StatusPagingSource.StatusParam(
                    region,
                    sort,
                    status
                )
            )
        }.flow
    }

    override suspend fun getPastCoupons(
        region: String,
        page: Int,
        sort: String,
        status: Int?
    ) = safeApiCall {
        voucherMapper.toCouponListModel(
            apiService.getPastCoupons(region, page, 20, sort, status)
        )
    }

}
