/*
 * Looks up coupons for one time zone by passing its id to the coupon API's applyCoupon call.
 * doRequest, the SafeCallUseCase hook, forwards the Param unchanged to countCouponsByTimeZone.
 */
package app.coupon.source

import app.channel.SafeCallUseCase
import app.data.CouponApi
import app.paging.CouponListByTimeZonePagingSource
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

/**
 * 按时区查询优惠券数量
 */
class CouponCountByTimeZoneUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: CouponApi
) : SafeCallUseCase<CouponCountByTimeZoneUseCase.Param, CouponModel>(dispatcher) {

    data class Param(
        val timeZoneId: String
    )

    typealias TimeZoneParam = Param

    override suspend fun doRequest(param: Param) = countCouponsByTimeZone(param)

    /**
     * Only the time zone id is carried over, wrapped in the paging source's
     * CouponListByTimeZoneParam before the API call.
     */
    protected open suspend fun countCouponsByTimeZone(param: Param) = dataSource.applyCoupon(CouponListByTimeZonePagingSource.CouponListByTimeZoneParam(param.timeZoneId))

}
