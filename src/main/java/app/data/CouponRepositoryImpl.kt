/*
 * Lists coupons and reports booking status through two data sources. recordPromotion first sets an
 * analytics attribute and then deletes a booking.
 */
package app.data

import app.analytics.AnalyticsTracker
import app.coupon.CouponRepository
import app.coupon2.CouponDomainModel

class CouponRepositoryImpl(
    private val eventLogger: AnalyticsTracker,
    private val dataStoreDataSource: BookingApi,
    private val couponDataSource: CouponApi
) : CouponRepository {

    override suspend fun getCouponList(size: String): List<CouponDomainModel> {
        // Keeps three fields per item and preserves their order; empty content gives an empty
        // list.
        return couponDataSource.getAllCoupons(size).content.map {
            CouponDomainModel(
                it.promotionId,
                it.expired,
                it.validUntil
            )
        }
    }

    override suspend fun fetchDataStoreState(): OngoingBookingStatus {
        return dataStoreDataSource.getBookingStatus()
    }

    override suspend fun recordPromotion(id: String, state: Long) {
        // Set before the deletion, so the attribute is recorded even if the delete call fails.
        eventLogger.setUserAttribute("has_promotion", id)
        dataStoreDataSource.deleteBooking(state)
    }
}
