/*
 * Reads the coupon summary as a Long. execute only passes its Unit argument on, and
 * fetchAllCoupons calls getCouponSummary with no parameters.
 */
package app.coupon.source

import app.channel.BaseUseCase
import app.data.CouponApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 获取优惠券汇总
 */
class FetchAllCouponsUseCase(dispatcher: CoroutineDispatcher, private val couponDataSource: CouponApi)
    : BaseUseCase<Unit, Long>(dispatcher) {

    protected open suspend fun fetchAllCoupons(unit: Unit) = couponDataSource.getCouponSummary()

    override suspend fun execute(unit: Unit) = fetchAllCoupons(unit)
}
