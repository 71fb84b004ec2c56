/*
 * Builds the short badge text for a discount; the JvmName keeps the class name that Java callers
 * see.
 */
@file:JvmName("CheckDiscountResponseKt")

package com.prisania.easiway.ewsharedlibrary.Models.Responses

import io.cyvenor.tada.rider.model.DiscountType
import java.math.BigDecimal

fun getDiscountBadgeText(
    type: DiscountType?,
    amount: Double?,
    symbol: String,
    textApplied: String
): String? {
    // A zero amount counts as no discount, so no badge is produced.
    if (type == null || amount == null || amount == 0.0) {
        return null
    }
    return when (type) {
        DiscountType.RATE -> {
            // BigDecimal.valueOf avoids binary rounding: 0.29 becomes 29, whereas 0.29 * 100 gives
            // 28.999999999999996, which toInt would cut to 28.
            val rate = BigDecimal.valueOf(amount).movePointRight(2).toInt()
            "- $rate% $textApplied"
        }

        DiscountType.FIXED_AMOUNT -> {
            // toInt truncates, so 12.9 is shown as 12.
            val fixed = amount.toInt()
            "- $symbol$fixed $textApplied"
        }

        else -> {
            null
        }
    }
}
