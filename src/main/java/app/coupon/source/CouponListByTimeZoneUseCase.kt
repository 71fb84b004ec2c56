/*
 * Queries coupons for one time zone through the coupon API's checkCouponValidity call. doRequest,
 * the SafeCallUseCase hook, forwards the Param unchanged to fetchCouponsByTimeZone.
 */
package app.coupon.source

import app.channel.SafeCallUseCase
import app.data.CouponApi
import app.paging.CouponListPagingSource
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

/**
 * 按时区查询优惠券列表
 */
class CouponListByTimeZoneUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: CouponApi
) : SafeCallUseCase<CouponListByTimeZoneUseCase.Param, CouponModel>(dispatcher) {

    data class Param(
        val timeZoneId: String
    )

    typealias TimeZoneParam = Param

    override suspend fun doRequest(param: Param) = fetchCouponsByTimeZone(param)

    /**
     * The id goes into CouponListPagingSource.CouponListParam here, while the count use case wraps
     * the same id in the by-time-zone paging param type instead.
     */
    protected open suspend fun fetchCouponsByTimeZone(param: Param) = dataSource.checkCouponValidity(CouponListPagingSource.CouponListParam(param.timeZoneId))
}
