/*
 * Supplies one shared DiffUtil.ItemCallback that the event list's ListAdapter uses to work out
 * which rows changed between two submitted lists.
 */
package io.cyvenor.tada.rider.view.clutch.event.listpage

import androidx.recyclerview.widget.DiffUtil

abstract class EventItemDiffCallbackHolder {
    companion object {
        /**
         * Created once with the companion and returned by every getDiffCallback call.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {

            override fun areItemsTheSame(
                oldItem: ListItem,
                newItem: ListItem
            ): Boolean {
                return isSameItem(oldItem, newItem)
            }

            override fun areContentsTheSame(
                oldItem: ListItem,
                newItem: ListItem
            ): Boolean {
                return isSameContents(oldItem, newItem)
            }

            private fun isSameItem(
                oldItem: ListItem,
                newItem: ListItem
            ): Boolean {
                // Two items count as the same row only when they are equal by ==; DiffUtil asks
                // areContentsTheSame only for pairs that pass this check.
                return oldItem == newItem
            }

            private fun isSameContents(
                oldItem: ListItem,
                newItem: ListItem
            ): Boolean {
                // A header matches any other header, an event matches an event with the same
                // eventType, and a header never matches an event.
                return when (oldItem) {
                    is ListItem.HeaderItem -> {
                        newItem is ListItem.HeaderItem
                    }
                    is ListItem.EventItem -> {
                        newItem is ListItem.EventItem &&
                                oldItem.eventType == newItem.eventType
                    }
                }
            }
        }

        fun getDiffCallback(): DiffUtil.ItemCallback<ListItem> {
            return DIFF_CALLBACK
        }
    }
}
