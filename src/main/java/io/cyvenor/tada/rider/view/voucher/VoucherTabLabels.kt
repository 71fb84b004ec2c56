/*
 * Maps each voucher tab to its localized label through the given context; getLabel delegates to a
 * private exhaustive when over both tabs.
 */
package io.cyvenor.tada.rider.view.voucher

import android.content.Context
import coupon.VoucherTab
import io.cyvenor.tada.rider.R

fun getLabel(tab: VoucherTab, context: Context): String {
    return resolveLabel(tab, context)
}

private fun resolveLabel(tab: VoucherTab, context: Context): String {
    return when (tab) {
        VoucherTab.Current -> context.getString(R.string.rider_coupon_current_tab)
        VoucherTab.Past -> context.getString(R.string.rider_coupon_past_tab)
    }
}
