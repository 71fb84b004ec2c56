/*
 * Decides how the paged order list compares rows: two rows are the same item when their delivery
 * ride ids match, and a row is redrawn only when the two items are not equal.
 */
package app.delivery.ride

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.data.legacy.app.OrderListItem

val diffCallback = object : DiffUtil.ItemCallback<OrderListItem>() {
    override fun areItemsTheSame(oldItem: OrderListItem, newItem: OrderListItem): Boolean =
        oldItem.deliveryRideId == newItem.deliveryRideId

    override fun areContentsTheSame(oldItem: OrderListItem, newItem: OrderListItem): Boolean =
        oldItem == newItem
}
