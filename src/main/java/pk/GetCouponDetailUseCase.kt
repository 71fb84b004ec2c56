package pk

import app.coupon.source.CouponDetailUseCase
import resource.Resource

/** The details of a coupon (its discount) by its code. */
class GetCouponDetailUseCase(private val couponDetailUseCase: CouponDetailUseCase) {

    data class CouponParam(val couponCode: String)

    /** The parameter under the name the voucher detail screen gives it. */
    typealias Params = CouponParam

    suspend fun execute(param: CouponParam): Resource<Any?> =
        couponDetailUseCase.executeSafely(CouponDetailUseCase.Param(param.couponCode))
}
