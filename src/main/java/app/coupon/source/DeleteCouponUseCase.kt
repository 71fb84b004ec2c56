/*
 * Removes a coupon by its promotion id. execute passes the Long straight to deleteCoupon, which
 * calls removeCoupon on the coupon API, so the use case yields Unit.
 */
package app.coupon.source

import app.channel.BaseUseCase
import app.data.CouponApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 * 优惠券删除
 */
class DeleteCouponUseCase(
    dispatcher: CoroutineDispatcher,
    private val couponDataSource: CouponApi
) : BaseUseCase<Long, Unit>(dispatcher) {
    protected open suspend fun deleteCoupon(promotionId: Long) {

        couponDataSource.removeCoupon(promotionId)
    }

    override suspend fun execute(param: Long) = deleteCoupon(param)
}
