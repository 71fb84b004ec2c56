/*
 * Binds one payment row of a RecyclerView list from a PaymentListModel.PaymentItem. bind first
 * fills text, visibility, the tag image and the default label from the item. It then passes the
 * item's status and icon type to helpers that set enabled state, backgrounds and the trailing
 * icon, and colours the text from the status. The tooltip field carries the tooltip from the
 * previous bind, so a recycled holder can close it before showing another.
 */
package app.inject

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.checkout.TooltipHelper
import app.fare.display.percentToAlpha
import tooltip.Tooltip
import app.ui.binding.PaymentItemBinding
import app.util.android.isNotEmptyString
import io.cyvenor.tada.rider.data.legacy.app.IconType
import io.cyvenor.tada.rider.data.legacy.app.PaymentListModel
import io.cyvenor.tada.rider.data.legacy.app.PaymentStatus

class PaymentItemViewHolder(val binding: PaymentItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Tooltip opened by the most recent bind on this holder; kept so the next bind can dismiss it.
     */
    private var tooltip: Tooltip? = null

    fun bind(item: PaymentListModel.PaymentItem, context: Context) {

        with(binding) {

            iconView.setImageDrawable(item.icon)

            badgeText.text = item.mainText
            detailViewGroup.visibility = View.GONE
            // Sub text shows only when non-empty; orEmpty below turns a null value into an empty
            // string.
            subText.visibility = if (isNotEmptyString(item.subText)) View.VISIBLE else View.GONE
            subText.text = item.subText.orEmpty()
            tagImage.visibility = if (item.tag != null) View.VISIBLE else View.GONE
            // Without a tag the image is hidden but its old drawable is left in place.
            if (item.tag != null) {
                tagImage.setImageDrawable(item.tag)
            }
            defaultText.visibility = if (item.isDefault) View.VISIBLE else View.GONE

            val (iconType, paymentStatus) = item.iconType to item.status

            applyLeadingIcon(paymentStatus, iconType)
            applyTrailingIcon(paymentStatus, iconType)

            // iconAlpha is a percentage that percentToAlpha converts to an image alpha.
            iconView.imageAlpha = percentToAlpha(paymentStatus.iconAlpha)
            badgeText.setTextColor(ContextCompat.getColor(context, paymentStatus.mainTextColor))
            subtitleView.setTextColor(ContextCompat.getColor(context, paymentStatus.mainTextColor))
            subText.setTextColor(ContextCompat.getColor(context, resolveSubTextColor(paymentStatus, item)))
            defaultText.setBackgroundColor(ContextCompat.getColor(context, paymentStatus.defaultBackgroundColor))

            // Both branches dismiss the earlier tooltip, so at most one stays open per holder;
            // defaultTooltip, if set, receives the new one.
            if (item.defaultTooltipText == null) {
                tooltip?.dismiss()
            } else {
                tooltip?.dismiss()
                val shownTooltip = TooltipHelper.show(cardNameContainer, root.context, item.defaultTooltipText ?: "")
                item.defaultTooltip?.invoke(shownTooltip)
                tooltip = shownTooltip
            }

        }

    }

    /**
     * Expired items get a fixed colour unless Disabled; an expired Normal item uses the fixed
     * resource, while an expired Disabled item keeps the status colour.
     */
    private fun resolveSubTextColor(paymentStatus: PaymentStatus, item: PaymentListModel.PaymentItem): Int =
        if (item.isExpired && paymentStatus != PaymentStatus.Disabled) 2131100585
        else paymentStatus.subTextColor

    /**
     * GatewayUnavailable counts as actionable but not selectable, so the badge is enabled while
     * the footer and trailing icon are disabled.
     */
    private fun isActionable(paymentStatus: PaymentStatus) = listOf(
        PaymentStatus.Selected,
        PaymentStatus.Normal,
        PaymentStatus.GatewayUnavailable
    ).contains(paymentStatus)

    private fun isSelectable(paymentStatus: PaymentStatus) = listOf(
        PaymentStatus.Selected,
        PaymentStatus.Normal
    ).contains(paymentStatus)

    private fun hasTrailingIcon(iconType: IconType) = listOf(
        IconType.ARROW,
        IconType.DETAIL
    ).contains(iconType)

    /**
     * Selected and GatewayUnavailable override the icon type's background; otherwise a null
     * backgroundRes clears the background.
     */
    private fun resolveBackgroundRes(paymentStatus: PaymentStatus, iconType: IconType): Int? =
        when (paymentStatus) {
            PaymentStatus.Selected -> 2131100528
            PaymentStatus.GatewayUnavailable -> 2131100008
            else -> iconType.backgroundRes
        }

    private fun applyLeadingIcon(paymentStatus: PaymentStatus, iconType: IconType) {

        val isActionable = isActionable(paymentStatus)

        with(binding.badgeLayout) {
            isEnabled = isActionable
            // Badge and footer receive the same background resource.
            background = (resolveBackgroundRes(paymentStatus, iconType)
                ?.let { ContextCompat.getDrawable(binding.root.context, it) })
        }
    }

    private fun applyTrailingIcon(paymentStatus: PaymentStatus, iconType: IconType) {

        val isSelectable = isSelectable(paymentStatus)

        with(binding) {
            footerLayout.isEnabled = isSelectable
            trailingIcon.isEnabled = isSelectable
            footerLayout.background = (resolveBackgroundRes(paymentStatus, iconType)
                ?.let { ContextCompat.getDrawable(binding.root.context, it) })

            val hasTrailingIcon = hasTrailingIcon(iconType)

            trailingIcon.visibility = if (hasTrailingIcon) View.VISIBLE else View.GONE
            // Only ARROW and DETAIL show the icon; a null drawableRes leaves the previous
            // drawable.
            if (hasTrailingIcon) {
                iconType.drawableRes?.let {
                    trailingIcon.setImageDrawable(ContextCompat.getDrawable(binding.root.context, it))
                }
            }
        }
    }
}

/**
 * Delegates to the String? extension of the same name.
 */
private fun isNotEmptyString(value: String?): Boolean = value.isNotEmptyString()
