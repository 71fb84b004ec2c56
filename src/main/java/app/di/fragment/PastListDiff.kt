/*
 * Tells the paging list how to match past-ride rows across updates: rows with the same rideId are
 * the same ride, and a row is redrawn only when its item differs by equals.
 */
package app.di.fragment

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.data.legacy.app.PastListItem

object PastListDiff {

    val diffCallback: DiffUtil.ItemCallback<PastListItem>
        get() = DIFF_CALLBACK

    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PastListItem>() {
        override fun areContentsTheSame(oldItem: PastListItem, newItem: PastListItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: PastListItem, newItem: PastListItem): Boolean {
            return oldItem.rideId == newItem.rideId
        }
    }
}
