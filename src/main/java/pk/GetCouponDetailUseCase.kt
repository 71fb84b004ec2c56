package pk

import app.coupon.source.CouponDetailUseCase
import resource.Resource

/** The details of a coupon (its discount) by its code. */
class GetCouponDetailUseCase(private val couponDetailUseCase: CouponDetailUseCase) {

    data class CouponParam(val couponCode: String)

    suspend fun execute(param: CouponParam): Resource<Any?> =
        couponDetailUseCase.executeSafely(CouponDetailUseCase.Param(param.couponCode))
}
