/*
 * Fetches one coupon's detail by its code. execute, the BaseUseCase hook, passes the Param to
 * fetchCouponDetail, which calls the coupon API with just the code string and returns its
 * CouponDetailModel.
 */
package app.coupon.source

import app.channel.BaseUseCase
import app.data.CouponApi
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.CouponDetailModel

/**
 * 获取优惠券详情
 */
class CouponDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val couponDataSource: CouponApi
) : BaseUseCase<CouponDetailUseCase.Param, CouponDetailModel>(dispatcher) {

    override suspend fun execute(param: Param) = fetchCouponDetail(param)

    data class Param(
        val code: String
    )

    typealias CouponDetailParam = Param

    protected open suspend fun fetchCouponDetail(param: Param) = couponDataSource.getCouponDetail(param.code)
}
