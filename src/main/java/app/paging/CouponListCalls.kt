package app.paging

import app.data.CouponApi
import io.cyvenor.tada.rider.data.legacy.app.response.CouponListResponse

/**
 * The rider's past coupons in the time zone [timeZoneId], one page at a time, in the call form the
 * time-zone paging source uses; the size defaults to 20, as CouponApi's default does.
 */
internal suspend fun CouponApi.getCouponListByTimeZone(timeZoneId: String, page: Int, size: Int = 20): CouponListResponse =
    getPastCouponList(timeZoneId, page, size)

/** The rider's current coupons in the zone [zoneId], one page at a time (20 by default). */
internal suspend fun CouponApi.getCouponList(zoneId: String, page: Int, size: Int = 20): CouponListResponse =
    getCurrentCouponList(zoneId, page, size)
