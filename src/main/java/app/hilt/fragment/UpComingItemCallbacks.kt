/*
 * Tells Paging how to diff ride items. Items with the same rideId count as the same row, and that
 * row is redrawn only when == reports that its contents changed.
 */
package app.hilt.fragment

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem

object UpComingItemCallbacks {
    val ITEM_CALLBACK = object : DiffUtil.ItemCallback<UpComingListItem>() {
        override fun areItemsTheSame(oldItem: UpComingListItem, newItem: UpComingListItem): Boolean {
            return oldItem.rideId == newItem.rideId
        }
        override fun areContentsTheSame(oldItem: UpComingListItem, newItem: UpComingListItem): Boolean {
            return oldItem == newItem
        }
    }
}
