/*
 * Shows paged issue tickets in a RecyclerView, one row per ticket. The paging base class compares
 * items with TicketDiffCallbacks.diffCallback. onCreateViewHolder inflates a row binding and gives
 * each holder the adapter's context and listener. onBindViewHolder passes through bindItem, which
 * fetches the ticket and fills the row. Clicks on a row go back to the host through
 * IssueTicketActionListener along with that row's ticket.
 */
package io.cyvenor.tada.rider.view.issueticketlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import databinding.IssueTicketItemBinding
import extensions.clicks
import extensions.setTextColorRes
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.TicketStatus
import ticket.filter.TicketDiffCallbacks

class IssueTicketAdapter(
    private val context: Context,
    private val issueReportCheckListener: IssueTicketActionListener
) : PagingDataAdapter<IssueTicket, IssueTicketAdapter.IssueTicketViewHolder>(TicketDiffCallbacks.diffCallback) {
    class IssueTicketViewHolder(
        private val binding: IssueTicketItemBinding,
        private val context: Context,
        private val issueTicketListener: IssueTicketActionListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindTicket(item: IssueTicket) {
            // Tickets tied to a ride show the shortened ride id, others the ticket id
            binding.tvTicketId.text =
                "#${
                    if (!item.rideId.isBlank()) {
                        binding.clViewTrip.visibility = View.VISIBLE
                        item.rideId.take(8)
                    } else {
                        binding.clViewTrip.visibility = View.GONE
                        item.ticketId
                    }
                }"

            binding.tvStatus.text = TicketStatus.statusText(item.status, context)
            // The pair gives the text color resource first and the background color resource
            // second; the existing background drawable is tinted rather than replaced.
            val (colorId, backgroundId) = TicketStatus.statusColorPair(item.status)
            binding.tvStatus.setTextColorRes(colorId)
            binding.tvStatus.background.setTint(
                ContextCompat.getColor(context, backgroundId)
            )
            binding.tvCreatedAt.text = context.getString(R.string.pattern_issue_ticket_item_created_at, item.createdAt)
            // Only the first issue type is shown; an empty list blanks the label so a recycled row
            // does not keep stale text.
            binding.tvIssueType.text = item.issueTypes.firstOrNull()?.let {
                context.getString(it.message)
            } ?: ""

            // Each subscription passes the ticket bound here to the listener, so a click reports
            // the ticket this row currently shows.
            binding.clViewReport.clicks().subscribe {
                issueTicketListener.onReportClick(item)
            }

            binding.clViewTrip.clicks().subscribe {
                issueTicketListener.onTripClick(item)
            }

            binding.clViewReport.clicks().subscribe {
                issueTicketListener.onReportClick(item)
            }
        }

    }

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IssueTicketViewHolder =
        IssueTicketViewHolder(
            IssueTicketItemBinding.inflate(
                inflater,
                parent,
                false
            ), context, issueReportCheckListener
        )

    override fun onBindViewHolder(holder: IssueTicketViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(viewHolder: IssueTicketViewHolder, position: Int) {
        // getItem can return null for a placeholder whose page has not loaded; the row is then
        // left as it was.
        val ticket = getItem(position) ?: return
        viewHolder.bindTicket(ticket)
    }

    /**
     * Implemented by the host screen, which decides what opening a report or a trip does for the
     * given ticket.
     */
    interface IssueTicketActionListener {
        fun onReportClick(item: IssueTicket)
        fun onTripClick(item: IssueTicket)
    }
}
