/*
 * Holds the result of a discount check as read from JSON by Gson: whether the discount applies,
 * the prices before and after it (plain and with smart call), a title, optional codes and a coupon
 * count. The raw discount type number stays private and is exposed only through the mapped
 * discountType.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.model.DiscountType

data class CheckDiscountResponse (
    @SerializedName("applicable")
    val applicable: Boolean,
    @SerializedName("originalPrice")
    val originalPrice: Double,
    @SerializedName("discountedPrice")
    val discountedPrice: Double,
    @SerializedName("discountAmount")
    val discountAmount: Double?,
    @SerializedName("discountType")
    private val _discountType: Int?,
    @SerializedName("originalPriceWithSmartCall")
    val originalPriceWithSmartCall: Double,
    @SerializedName("discountedPriceWithSmartCall")
    val discountedPriceWithSmartCall: Double,
    @SerializedName("title")
    val title: String,
    @SerializedName("paymentMethods")
    val paymentMethodsList: List<String>?,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("promotionCode")
    val promotionCode: String? = null,
    @SerializedName("availableCouponCount")
    val availableCouponCount: Int = 0
) {
    /**
     * Computed on every read, so it holds no cached state; an absent JSON field gives null,
     * otherwise the result of DiscountType.fromValue for the number.
     */
    val discountType: DiscountType?
        get() = _discountType?.let { DiscountType.fromValue(it) }
}
