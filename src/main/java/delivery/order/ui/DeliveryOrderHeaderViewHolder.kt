/*
 * Shows a delivery order's header row, with the name and phone in two text fields and the address
 * in an expandable text view. A tap on the edit view is forwarded to the callback's
 * onPickupEditClick, and when the callback is null no click is subscribed.
 */
package delivery.order.ui

import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.ui.binding.ExpandableItemBinding
import io.cyvenor.tada.rider.view.delivery.createdeliveryorder.domain.model.DeliveryOrderHeaderUiModel
import orderlist.DeliveryHeaderCallback

internal class DeliveryOrderHeaderViewHolder(
    private val binding: ExpandableItemBinding,
) : RecyclerView.ViewHolder(
    binding.root,
) {
    fun bind(
        item: DeliveryOrderHeaderUiModel,
        headerClickListener: DeliveryHeaderCallback?,
    ) {
        binding.nameText.text = item.name
        binding.dateText.text = item.phone
        headerClickListener?.let { listener ->
            binding.editView.clicks().subscribe {
                listener.onEdit()
            }
        }
        binding.descriptionText.setContentText(item.address)
    }
}

private fun DeliveryHeaderCallback.onEdit() = onPickupEditClick()

private fun io.cyvenor.tada.rider.view.custom.ExpandableTextView.setContentText(text: CharSequence) {
    contentText = text
}
