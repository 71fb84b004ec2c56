/*
 * Builds display strings for coupons from their raw fields, taking labels and colors from app
 * resources. Each public helper has a Context overload that wraps the context in a
 * ResourceProvider and delegates to the main version. getEndDateText picks the used-at date or the
 * valid-until date by status and colors it, and getValueText phrases the discount according to its
 * type.
 */
@file:JvmName("CouponModelKt")

package io.cyvenor.tada.rider.model

import android.content.Context
import android.text.SpannableString
import app.pricing.PriceFormatter
import hm.ResourceProvider
import io.cyvenor.tada.R
import java.text.DecimalFormat
import mm.setColorSpan
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Returns null when the coupon has no voucher code; otherwise returns the label, a space and the
 * code.
 */
fun CouponModel.getCodeText(resourceProvider: ResourceProvider): String? =
    if (voucherCode != null) "${resourceProvider.getString(R.string.label_voucher_code)} $voucherCode"
    else null

fun CouponModel.getCodeText(context: Context): String? =
        getCodeText(ResourceProvider(context))

private fun Coupon.getUntilText(resourceProvider: ResourceProvider, show: Boolean): String {
    // Keeps the parsed timestamp's own offset rather than converting to the device zone. An
    // unparsable value becomes an empty string, which show still wraps in the label.
    var result = try {
        DateTime.parse(validUntil).toString("yyyy.MM.dd HH:mm")
    } catch (e: Exception) {
        ""
    }
    if (show) {
        result = resourceProvider.getFormattedString(R.string.coupon_valid_until, result)
    }
    return result
}

private fun Coupon.getUntilText(context: Context, show: Boolean): String =
        getUntilText(ResourceProvider(context), show)

private fun Coupon.getUsedAtText(resourceProvider: ResourceProvider, show: Boolean): String {
    var result = try {
        // Any parse failure produces an empty date, which show still wraps in the label.
        DateTime.parse(couponUsedLog?.usedAt).withZone(DateTimeZone.getDefault()).toString("yyyy.MM.dd HH:mm")
    } catch (e: Exception) {
        ""
    }
    if (show) {
        result = resourceProvider.getFormattedString(R.string.coupon_used_on, result)
    }
    return result
}

private fun Coupon.getUsedAtText(context: Context, show: Boolean): String =
        getUsedAtText(ResourceProvider(context), show)

fun Coupon.getEndDateText(resourceProvider: ResourceProvider, show: Boolean = true): CharSequence {
    // Only USED coupons show the usage time; every other status shows the expiry.
    val spannableText = if (status == CouponStatus.USED) getUsedAtText(resourceProvider, show) else getUntilText(resourceProvider, show)
    SpannableString(spannableText).let {
        // Red marks a coupon that is expired and not used; used or still-valid coupons are gray.
        setColorSpan(it, resourceProvider, if (status != CouponStatus.USED && expired) R.color.errorRed else R.color.gray600, spannableText)
        return it
    }
}

fun Coupon.getEndDateText(context: Context, show: Boolean = true): CharSequence = getEndDateText(ResourceProvider(context), show)

fun Coupon.getValueText(priceFormatter: PriceFormatter, resourceProvider: ResourceProvider): String = when (discountType) {
    DiscountType.RATE -> {
        // A rate of 1 or more is a full discount, so it shows the free label instead of a
        // percentage.
        if (amount >= 1) resourceProvider.getString(R.string.coupon_free)
        else {
            // A rate of 0.125 becomes 12.5, formatted with at most two decimals, which gives
            // "12.5% " plus the discount label.
            val percent = DecimalFormat("##.##").format(amount * 100)
            val discount = resourceProvider.getString(R.string.coupon_disount)
            "$percent% $discount"
        }
    }
    DiscountType.FIXED_AMOUNT -> {
        val priceText = priceFormatter.format(amount, currency)
        val discount = resourceProvider.getString(R.string.coupon_disount)
        "$priceText $discount"
    }
    // TARGET inserts the formatted price into a template string instead of appending the discount
    // label.
    DiscountType.TARGET -> {
        val priceText = priceFormatter.format(amount, currency)
        resourceProvider.getFormattedString(
            R.string.coupon_target_amount_discount,
            priceText
        )
    }
}

fun Coupon.getValueText(priceFormatter: PriceFormatter, context: Context): String = getValueText(priceFormatter, ResourceProvider(context))
