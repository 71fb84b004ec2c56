/*
 * Maps a discount-check reply from JSON through Gson and builds the short badge label shown for a
 * discount. The raw integer discount type stays private and is exposed through a getter that
 * converts it with DiscountType.fromValue on every read. getDiscountBadgeText takes the type,
 * amount, currency symbol and an applied label, and returns null whenever there is nothing to
 * show.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.DiscountType

/**
 * Response from the check-discount API endpoint
 */
data class CheckDiscountResponse(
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
     * Converted discount type enum
     */
    val discountType: DiscountType?
        get() = _discountType?.let { DiscountType.fromValue(it) }
}

/**
 * Generate badge text for discount display, or null when there is no discount.
 */
fun getDiscountBadgeText(
    discountType: DiscountType?,
    discountAmount: Double?,
    symbol: String,
    textApplied: String
): String? {
    // A missing type, a missing amount or an amount of exactly zero all mean no badge.
    if (discountType == null || discountAmount == null || discountAmount == 0.0) {
        return null
    }

    return when (discountType) {
        DiscountType.RATE -> {
            // A RATE amount is a fraction, so moving the point two places gives a percent: 0.15
            // becomes 15, giving "- 15% applied"; toInt truncates, so 0.125 becomes 12.
            val percentage = discountAmount.toBigDecimal().movePointRight(2).toInt()
            "- $percentage% $textApplied"
        }
        // A fixed amount is truncated to whole units: 20.5 with symbol "$" gives "- $20 applied";
        // any other DiscountType value falls to the else branch and gives null.
        DiscountType.FIXED_AMOUNT -> {
            "- $symbol${discountAmount.toInt()} $textApplied"
        }
        else -> null
    }
}
