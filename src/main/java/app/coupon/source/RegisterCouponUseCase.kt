/*
 * Registers a coupon from a redemption code and then reports it to analytics. execute hands the
 * Param to registerCoupon, which wraps the code in CouponRegisterWithCodeParam, calls the coupon
 * API, and returns the registered CouponModel.
 */
package app.coupon.source

import app.analytics.AnalyticsTracker
import app.channel.BaseUseCase
import app.data.CouponApi
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.legacy.app.param.CouponRegisterWithCodeParam
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 用兑换码注册优惠券，并记录添加事件
 */
class RegisterCouponUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: CouponApi,
    private val eventLogger: AnalyticsTracker
) : BaseUseCase<RegisterCouponUseCase.Param, CouponModel>(dispatcher) {

    override suspend fun execute(param: Param): CouponModel {
        return registerCoupon(param)
    }

    protected open suspend fun registerCoupon(param: Param): CouponModel {
        // The also block runs trackVoucherAdded with the returned coupon before handing it back,
        // so if the API call throws, no event is tracked.
        return dataSource.registerCoupon(CouponRegisterWithCodeParam(code = param.code)).also { coupon ->
            eventLogger.trackVoucherAdded(coupon)
        }
    }

    data class Param(
        val code: String
    )

    typealias RegisterCouponParam = Param

    // The same parameter under the name the voucher screen builds it by.
    typealias RegisterCouponParams = Param
}
