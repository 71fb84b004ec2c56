/*
 * Turns a Coupon into display text: a coloured end-date line, the discount value and the voucher
 * code label. Each public function takes a ResourceHelper, and its Context overload wraps the
 * context in a new ResourceHelper and delegates to it. Dates are parsed as ISO strings with
 * Joda-Time and shown in the device zone as COUPON_DATE_FORMAT. They fall back to a blank date on
 * any parse failure.
 */
@file:JvmName("CouponModelKt")

package io.cyvenor.tada.rider.data.legacy.app

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import io.cyvenor.tada.rider.model.legacy.R

import java.text.DecimalFormat

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import app.pricing.PriceFormatter

import app.resource.ResourceHelper

private const val COUPON_DATE_FORMAT = "dd-MM-yyyy HH:mm"

/**
 * A used coupon shows its used-on time in gray. Any other coupon shows its valid-until time, in
 * red when expired and in gray otherwise.
 */
fun Coupon.getEndDateText(resourceProvider: ResourceHelper, withLabel: Boolean = true): CharSequence {
    val text =
            if (this.status == CouponStatus.USED)
                getUsedAtText(this, resourceProvider, withLabel)
            else getUntilText(this, resourceProvider, withLabel)
    return SpannableString(text).color(resourceProvider,
            if (this.status != CouponStatus.USED && this.expired) R.color.errorRed else R.color.gray600, text)
}

fun Coupon.getEndDateText(context: Context, withLabel: Boolean = true): CharSequence = getEndDateText(ResourceHelper(context), withLabel)

private fun getUntilText(coupon: Coupon, resourceProvider: ResourceHelper, withLabel: Boolean): String {
    // An empty or unparseable validUntil leaves the date blank, so a labelled result holds the
    // label with no date in it.
    val date = try {
        DateTime.parse(coupon.validUntil)
                .withZone(DateTimeZone.getDefault())
                .toString(COUPON_DATE_FORMAT)
    } catch (e: Exception) {
        ""
    }
    return if (withLabel) resourceProvider.getFormattedString(R.string.coupon_valid_until, date) else date
}

private fun getUntilText(coupon: Coupon, context: Context, withLabel: Boolean) = getUntilText(coupon, ResourceHelper(context), withLabel)

private fun getUsedAtText(coupon: Coupon, resourceProvider: ResourceHelper, withLabel: Boolean): String {
    val date = try {
        DateTime.parse(coupon.couponUsedLog?.usedAt)
                .withZone(DateTimeZone.getDefault())
                .toString(COUPON_DATE_FORMAT)
    } catch (e: Exception) {
        ""
    }
    return if (withLabel) resourceProvider.getFormattedString(R.string.coupon_used_on, date) else date
}

private fun getUsedAtText(coupon: Coupon, context: Context, withLabel: Boolean) = getUsedAtText(coupon, ResourceHelper(context), withLabel)

fun Coupon.getValueText(priceFormatter: PriceFormatter, resourceProvider: ResourceHelper): String =
        when (discountType) {
            // Here amount is a fraction. A value of 1 or more shows the free label; otherwise
            // 0.125 becomes 12.5 through the ##.## pattern and is shown as 12.5% followed by the
            // discount word.
            DiscountType.RATE -> if (amount >= 1) resourceProvider.getStringById(R.string.coupon_free)
            else DecimalFormat("##.##").format(amount * 100) + "% " + resourceProvider.getStringById(R.string.coupon_disount)
            // TARGET and FIXED_AMOUNT both treat amount as money in the coupon's currency.
            DiscountType.TARGET -> resourceProvider.getFormattedString(R.string.coupon_target_amount_discount,
                    priceFormatter.format(amount, currency))
            DiscountType.FIXED_AMOUNT -> "${priceFormatter.format(amount, currency)} " +
                    resourceProvider.getStringById(R.string.coupon_disount)
        }

fun Coupon.getValueText(priceFormatter: PriceFormatter, context: Context) =
        getValueText(priceFormatter, ResourceHelper(context))

/**
 * Returns null when the coupon has no voucher code, so callers must handle the line being absent.
 */
fun CouponModel.getCodeText(resourceProvider: ResourceHelper) =
        this.voucherCode?.let { "${resourceProvider.getStringById(R.string.label_voucher_code)} $it" }

fun CouponModel.getCodeText(context: Context) = getCodeText(ResourceHelper(context))

/**
 * The span covers the first occurrence of target. getEndDateText passes the whole text as target,
 * so the span starts at index 0 and colours all of it.
 */
fun SpannableString.color(resourceProvider: ResourceHelper, colorRes: Int, target: String) = apply {
    target.let {
        val startPos = this.indexOf(it)
        val endPos = startPos + it.length
        setSpan(ForegroundColorSpan(resourceProvider.getColor(colorRes)), startPos, endPos, 0)
    }
}
