/*
 * Models the rows of a payment method list as a sealed interface, so a when over it must handle
 * both the resource-based header and the item rows.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.PaymentStatus

import android.graphics.drawable.Drawable
import tooltip.Tooltip
import io.cyvenor.tada.rider.model.legacy.R

sealed interface PaymentListModel {
    data class PaymentHeader(
        val headerRes: Int = R.string.payment_method_header,
        val descRes: Int = R.string.desc_payment_method
    ) : PaymentListModel

    /**
     * Only mainText and the two click callbacks lack defaults, so callers must pass them, even as
     * null; status is a var and can change after creation.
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
        val defaultTooltip: ((Tooltip) -> Unit)? = null
    ) : PaymentListModel
}
