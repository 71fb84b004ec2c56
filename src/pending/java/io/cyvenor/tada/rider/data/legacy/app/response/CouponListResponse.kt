package io.cyvenor.tada.rider.data.legacy.app.response

import i6.c_2
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

/**
 * content defaults to an empty list and size defaults to null.
 */
data class CouponListResponse(
    @c_2("content")
    val content: List<CouponModel> = listOf(),
    @c_2("empty")
    val empty: Boolean,
    @c_2("first")
    val first: Boolean,
    @c_2("last")
    val last: Boolean,
    @c_2("size")
    val size: Int? = null) {
}
