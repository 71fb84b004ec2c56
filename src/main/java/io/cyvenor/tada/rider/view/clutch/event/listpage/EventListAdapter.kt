/*
 * Renders the event list as two kinds of row: a header that shows a title and an info panel that
 * shows an event's date, title, subtitle and type icon. getItemViewType passes each item's type
 * code to onCreateViewHolder, which turns it back into a ListItemType to pick the layout, and
 * onBindViewHolder hands the item to the holder built for it. Taps on event rows go to the
 * ItemListener given at construction. Diffing uses the shared callback from
 * EventItemDiffCallbackHolder.
 */
package io.cyvenor.tada.rider.view.clutch.event.listpage

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ClutchEventHeaderBinding
import app.ui.binding.InfoPanelBinding
import extensions.setOnSafeClickListener
import rider.incentive.TadaEventType
import io.cyvenor.tada.rider.R

class EventListAdapter(private val listener: ItemListener) :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(EventItemDiffCallbackHolder.getDiffCallback()) {

    interface ItemListener {
        /**
         * Invoked when the user taps an event item.
         *
         * @param item : the tapped event item.
         */
        fun onItemClick(item: ListItem.EventItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The Header code gets the header layout; every other code gets the info-panel event row.
        return when (ListItemType.fromCode(viewType)) {
            ListItemType.Header -> {
                val headerBinding = ClutchEventHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                HeaderViewHolder(
                    headerBinding, parent.context
                )
            }
            else -> {
                val binding = InfoPanelBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                EventItemViewHolder(
                    binding = binding,
                    context = parent.context,
                    listener = listener
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Dispatch is on the holder class; each bind method also checks the item's subtype and
        // leaves the view unchanged when it does not match.
        when (holder) {
            is HeaderViewHolder -> holder.bindHeader(item)
            is EventItemViewHolder -> holder.bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The code returned here is the viewType that onCreateViewHolder later receives.
        return getItem(position).type.code
    }

    class HeaderViewHolder(
        private val binding: ClutchEventHeaderBinding,
        private val context: Context
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindHeader(item: ListItem) {
            // Any item other than a HeaderItem leaves a recycled view's earlier text in place.
            if (item is ListItem.HeaderItem) {
                binding.headerText.text = item.titleText
            }
        }
    }

    class EventItemViewHolder(
        private val binding: InfoPanelBinding,
        private val context: Context,
        private val listener: ItemListener
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ListItem) {
            if (item is ListItem.EventItem) {
                // The panel's footer shows the title, its body the subtitle and its header the
                // date.
                binding.footerText.text = item.titleText
                binding.bodyText.text = item.subTitleText
                binding.headerText.text = item.dateText
                binding.iconImage.setImageDrawable(resolveIcon(item.eventType, context))

                // Set again on every bind, replacing the previous item's listener so that a
                // recycled row reports the item it now shows.
                binding.root.setOnSafeClickListener { listener.onItemClick(item) }
            }
        }

        /**
         * Each of the three event types maps to its own drawable; getDrawable may return null, and
         * setImageDrawable(null) then clears the icon.
         */
        private fun resolveIcon(type: TadaEventType, context: Context) = when (type) {
            TadaEventType.RIDE_TADA -> {
                ContextCompat.getDrawable(context, R.drawable.ic_tada_event_ridetada)
            }
            TadaEventType.INVITE_FRIENDS -> {
                ContextCompat.getDrawable(context, R.drawable.ic_tada_event_invite_friend)
            }
            TadaEventType.MVP -> {
                ContextCompat.getDrawable(context, R.drawable.ic_tada_event_mvp)
            }
        }
    }
}
