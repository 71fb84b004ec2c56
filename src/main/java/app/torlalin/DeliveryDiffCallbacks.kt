/*
 * Gives the paging adapter its diff rule: rows with equal ids are the same item, and that item is
 * redrawn only when the two Delivery objects differ by equals.
 */
package app.torlalin

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.data.legacy.app.Delivery

object DeliveryDiffCallbacks {
    val diffCallback = object : DiffUtil.ItemCallback<Delivery>() {
        override fun areContentsTheSame(oldItem: Delivery, newItem: Delivery): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: Delivery, newItem: Delivery): Boolean =
            oldItem.id == newItem.id
    }
}
