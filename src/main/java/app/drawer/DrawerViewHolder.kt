/*
 * Fills one drawer row from a DrawerItem: icon, label text, badge visibility, click handling and
 * tooltip elevation.
 */
package app.drawer

import app.ui.base.ItemViewHolder
import app.ui.binding.PaymentCardBinding

import app.checkout.TooltipHelper

import extensions.setVisible
import app.fare.display.show

import android.view.View
import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding2.view.clicks

class DrawerViewHolder(private val binding: PaymentCardBinding): ItemViewHolder<DrawerItem>(binding.root) {

    override fun bind(item: DrawerItem, position: Int) {
        binding.leftImage.setImageDrawable(ContextCompat.getDrawable(getContext(), item.icon))
        binding.amountText.text = getContext().getString(item.name)
        if(item.itemExist)
            binding.newBadgeIcon.show()
        else binding.newBadgeIcon.visibility = View.GONE

        // A tap anywhere on the row runs the bound item's callback.
        binding.root.clicks()
            .subscribe { item.callback() }

        // Only a WithTooltip item with isDefaultTooltipVisible set passes true here; a
        // WithoutTooltip item always passes false.
        val isTooltipMode = item is DrawerItem.WithTooltip && item.isDefaultTooltipVisible
        TooltipHelper.setElevated(isTooltipMode, binding.tooltipLayout, binding.root)
    }
}
