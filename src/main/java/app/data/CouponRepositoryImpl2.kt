/*
 * Implements CouponApi over TadaApi and PreferenceStorage. Plain calls forward one to one to the
 * network API, and the latest coupon fetch time is kept in preferences. Three methods build Paging
 * 3 flows; each Pager factory creates a new paging source and hands it this repository and the
 * caller's param.
 */
package app.data

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.paging.AvailableCouponPagingSource
import app.paging.CouponListByTimeZonePagingSource
import app.paging.CouponListByTimeZonePagingSource.CouponListByTimeZoneParam
import app.paging.CouponListPagingSource
import app.paging.CouponListPagingSource.CouponListParam
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam
import io.cyvenor.tada.rider.data.legacy.app.param.CouponRegisterWithCodeParam
import io.cyvenor.tada.rider.network.legacy.api.TadaApi
import kotlinx.coroutines.flow.Flow
import io.cyvenor.tada.rider.data.legacy.app.CouponDetailModel as CouponDetails
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.response.CouponListResponse
import io.cyvenor.tada.rider.data.legacy.app.response.HasNewCouponResponse as HasNewCoupon

class CouponRepositoryImpl2(
    private val api: TadaApi,
    pref: PreferenceStorage
) : CouponApi {
    private val preference = pref

    /**
     * Returns the stored time written by removeCoupon, so the two form a save and read pair for
     * the latest coupon fetch time.
     */
    override suspend fun getCouponSummary(): Long {
        return preference.getLatestFetchCouponMillisec()
    }
    override suspend fun getAllCoupons(value: String): CouponListResponse = api.getAllCoupons(value)

    override suspend fun getCouponDetail(id: String): CouponDetails = api.getCouponDetail(id)

    override suspend fun getCurrentCouponList(
        region: String,
        page: Int,
        size: Int
    ): CouponListResponse = api.getCurrentCouponList(region, page, size)

    override suspend fun getPastCouponList(
        region: String,
        page: Int,
        size: Int
    ): CouponListResponse = api.getPastCouponList(region, page, size)

    override suspend fun getAvailableCoupons(param: AvailableCouponParam) = api.getAvailableCouponList(param)

    override suspend fun hasNewCoupon(apiVersion: Long): HasNewCoupon = api.hasNewCoupon(apiVersion)

    override suspend fun getApplicableCoupons(param: AvailableCouponParam): Flow<PagingData<CouponModel>> {
        // Fixed sizes: the first load is 100 items, each later page is 100, and the next page is
        // requested once the user is within 100 items of the loaded end.
        val config = PagingConfig(
            pageSize = 100, prefetchDistance = 100,
            enablePlaceholders = true, initialLoadSize = 100
        )
        // The factory runs again on every invalidation, so each refresh gets a fresh source, as
        // Paging requires that a source instance not be reused.
        return Pager(config) {
            AvailableCouponPagingSource(this, param)
        }.flow
    }

    /**
     * Page and initial load size both come from param.pageSize, so the first load is one page
     * rather than the library default of three pages; prefetch distance defaults to the page size.
     */
    override suspend fun applyCoupon(param: CouponListByTimeZoneParam) = Pager(
        PagingConfig(pageSize = param.pageSize, enablePlaceholders = true, initialLoadSize = param.pageSize)
    ) {
        CouponListByTimeZonePagingSource(this, param)
    }.flow

    /**
     * Writes currentTime as the latest coupon fetch time that getCouponSummary returns.
     */
    override suspend fun removeCoupon(currentTime: Long) {
        preference.setLatestFetchCouponMillisec(currentTime)
    }

    override suspend fun checkCouponValidity(param: CouponListParam): Flow<PagingData<CouponModel>> {
        return Pager(PagingConfig(pageSize = param.pageSize, enablePlaceholders = true, initialLoadSize = param.pageSize)){
            CouponListPagingSource(this,param)
        }.flow
    }

    override suspend fun registerCoupon(param: CouponRegisterWithCodeParam): CouponModel = api.registerCoupon(param)
}
