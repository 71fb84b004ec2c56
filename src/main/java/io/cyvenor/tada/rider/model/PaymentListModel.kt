/*
 * Closed set of rows for a payment method list: a header row built from two string resources, and
 * item rows that carry display data, state flags and click callbacks.
 */
package io.cyvenor.tada.rider.model

import android.graphics.drawable.Drawable
import io.cyvenor.tada.R

/**
 * payment 목록 보여주기 위한 model
 */
sealed interface PaymentListModel {
    /**
     * Item row. status is the only var, so changing it also changes equals and hashCode, which
     * matters if the item sits in a hash-based collection. The callback fields take part in
     * equality too.
     */
    data class PaymentItem(
        val id: String? = null,
        val icon: Drawable? = null,
        val mainText: String,
        val detailText: String? = null,
        val subText: String? = null,
        val tag: Drawable? = null,
        var status: PaymentStatus = PaymentStatus.Normal,
        val isExpired: Boolean = false,
        val isDefault: Boolean = false,
        val iconType: IconType = IconType.INVISIBLE,
        val onPaymentMethodClicked: (() -> Unit)?,
        val onTrailingIconClicked: (() -> Unit)?,
        val defaultTooltipText: String? = null,
        val defaultTooltip: Function1<*, *>? = null,
    ) : PaymentListModel

    /**
     * Header text comes from resource ids, which default to the payment method header and
     * description strings.
     */
    data class PaymentHeader(
        val headerRes: Int = R.string.payment_method_header,
        val descRes: Int = R.string.desc_payment_method,
    ) : PaymentListModel
}
