/*
 * Gson target for one page of coupons: content holds the items, and empty, first and last describe
 * where the page sits.
 */
package io.cyvenor.tada.rider.network.voucher.impl.model

import com.google.gson.annotations.SerializedName

data class CouponListResponse (
    @SerializedName("content") val content: List<CouponModel>,
    @SerializedName("empty") val empty: Boolean,
    @SerializedName("first") val first: Boolean,
    @SerializedName("last") val last: Boolean,
    @SerializedName("size") val size: Int?
)
