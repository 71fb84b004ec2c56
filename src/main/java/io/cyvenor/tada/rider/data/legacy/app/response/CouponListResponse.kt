/*
 * Wraps one page of CouponModel items with Gson-mapped first, last and empty flags, plus an
 * optional size.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

data class CouponListResponse(
    @SerializedName("content")
    val content: List<CouponModel> = listOf(),
    @SerializedName("empty")
    val empty: Boolean,
    @SerializedName("first")
    val first: Boolean,
    @SerializedName("last")
    val last: Boolean,
    @SerializedName("size")
    val size: Int? = null) {
}
