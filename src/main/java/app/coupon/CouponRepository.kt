package app.coupon

import app.coupon2.CouponDomainModel
import app.data.OngoingBookingStatus

/**
 * The rider's coupons as the home screen reads them, with the booking state kept in the data
 * store beside them.
 */
interface CouponRepository {
    suspend fun getCouponList(size: String): List<CouponDomainModel>

    suspend fun fetchDataStoreState(): OngoingBookingStatus

    suspend fun recordPromotion(id: String, state: Long)
}
