/*
 * Supplies one shared DiffUtil callback for SubPlaceAdapter: rows count as the same place when
 * their location infos give equal place ids, and as unchanged when the items are equal.
 */
package place.selection

import androidx.recyclerview.widget.DiffUtil
import app.base2.getPlaceId

/**
 * [DiffUtil.ItemCallback]s for [SubPlaceAdapter].
 */
class SubPlaceDiffs {
    /**
     * An implementation of [DiffUtil.ItemCallback] for [SubPlaceAdapter].
     */
    class SubPlaceDiffCallback : DiffUtil.ItemCallback<SubPlaceItem>() {
        override fun areItemsTheSame(
            oldItem: SubPlaceItem,
            newItem: SubPlaceItem
        ): Boolean {
            val old = oldItem.locationInfo
            val new = newItem.locationInfo
            return old.getPlaceId() == new.getPlaceId()
        }

        override fun areContentsTheSame(
            oldItem: SubPlaceItem,
            newItem: SubPlaceItem
        ): Boolean {
            // Any difference that SubPlaceItem's equals detects makes the row rebind.
            return oldItem == newItem
        }
    }

    companion object {
        val callback = SubPlaceDiffCallback()
    }
}
