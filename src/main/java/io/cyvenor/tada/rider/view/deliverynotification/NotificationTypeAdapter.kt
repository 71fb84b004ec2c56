/*
 * Lists notification types as rows, each with a title and a switch, using ListAdapter diffing.
 * Each view holder carries the shared ItemToggleListener. When a row's switch changes, the holder
 * writes the new state into its item and passes that item to the listener.
 */
package io.cyvenor.tada.rider.view.deliverynotification

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SwitchItemBinding
import io.cyvenor.tada.rider.data.legacy.app.NotificationTypeItem
import io.cyvenor.tada.rider.view.custom.IosSwitchView

class NotificationTypeAdapter(private val listener: ItemToggleListener) :
    ListAdapter<NotificationTypeItem, NotificationTypeAdapter.NotificationTypeViewHolder>(
        DIFF_CALLBACK
    ) {
    class NotificationTypeViewHolder(
        private val binding: SwitchItemBinding,
        private val listener: ItemToggleListener
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is replaced on every bind, so a recycled holder reports changes against the
         * item it now shows.
         */
        fun bind(item: NotificationTypeItem) {
            binding.textView.text = item.title
            binding.switchView.isChecked = item.checked
            binding.switchView.setOnCheckedChangeListener { view, isChecked ->
                onItemSwitched(item, view, isChecked)
            }
        }

        private fun onItemSwitched(
            item: NotificationTypeItem,
            view: IosSwitchView,
            isChecked: Boolean
        ) {
            // The state is written into the item held in the adapter's current list before the
            // listener is told, so the listener receives the updated value.
            item.checked = isChecked
            listener.onItemToggled(item)
        }
    }

    companion object {
        /**
         * Rows count as the same item when the whole objects are equal, and as having the same
         * contents when their typeId matches.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NotificationTypeItem>() {
            override fun areItemsTheSame(
                oldItem: NotificationTypeItem,
                newItem: NotificationTypeItem
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: NotificationTypeItem,
                newItem: NotificationTypeItem
            ) = oldItem.typeId == newItem.typeId
        }
    }

    override fun onBindViewHolder(
        holder: NotificationTypeViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = NotificationTypeViewHolder(
        SwitchItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ),
        listener
    )

    interface ItemToggleListener {
        fun onItemToggled(item: NotificationTypeItem)
    }
}
