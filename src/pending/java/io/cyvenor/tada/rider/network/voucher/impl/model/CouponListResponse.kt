package io.cyvenor.tada.rider.network.voucher.impl.model

import i6.c_2

/**
 * Carries one batch of coupons with its position flags. content may be empty, and size is
 * nullable.
 */
data class CouponListResponse (
    @c_2("content") val content: List<CouponModel>,
    @c_2("empty") val empty: Boolean,
    @c_2("first") val first: Boolean,
    @c_2("last") val last: Boolean,
    @c_2("size") val size: Int?
)
