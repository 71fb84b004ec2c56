package io.cyvenor.tada.rider.view.voucher

/** A voucher of the list pages, as the coupon API returns it. */
typealias LocalCoupon = io.cyvenor.tada.rider.data.legacy.app.CouponModel
