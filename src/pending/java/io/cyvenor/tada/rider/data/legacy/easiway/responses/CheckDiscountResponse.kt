package io.cyvenor.tada.rider.data.legacy.easiway.responses

import i6.c_2
import io.cyvenor.tada.rider.data.legacy.app.DiscountType

/**
 * Response from the check-discount API endpoint
 */
data class CheckDiscountResponse(
    @c_2("applicable")
    val applicable: Boolean,
    @c_2("originalPrice")
    val originalPrice: Double,
    @c_2("discountedPrice")
    val discountedPrice: Double,
    @c_2("discountAmount")
    val discountAmount: Double?,
    @c_2("discountType")
    private val _discountType: Int?,
    @c_2("originalPriceWithSmartCall")
    val originalPriceWithSmartCall: Double,
    @c_2("discountedPriceWithSmartCall")
    val discountedPriceWithSmartCall: Double,
    @c_2("title")
    val title: String,
    @c_2("paymentMethods")
    val paymentMethodsList: List<String>?,
    @c_2("code")
    val code: String? = null,
    @c_2("promotionCode")
    val promotionCode: String? = null,
    @c_2("availableCouponCount")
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
    // A zero amount or a type other than RATE or FIXED_AMOUNT produces no badge, the same as a
    // missing value.
    if (discountType == null || discountAmount == null || discountAmount == 0.0) {
        return null
    }

    return when (discountType) {
        DiscountType.RATE -> {
            // A RATE amount is a fraction, and toInt drops the decimals: 0.125 becomes "- 12% "
            // followed by textApplied.
            val percentage = (discountAmount * 100).toInt()
            "- $percentage% $textApplied"
        }
        // The decimals are dropped here too, so 12.5 with symbol "$" becomes "- $12 " followed by
        // textApplied.
        DiscountType.FIXED_AMOUNT -> {
            "- $symbol${discountAmount.toInt()} $textApplied"
        }
        else -> null
    }
}
