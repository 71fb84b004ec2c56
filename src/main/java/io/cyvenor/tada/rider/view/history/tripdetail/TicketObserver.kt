/*
 * Renders the ride's issue ticket card on the trip detail screen from a flow of nullable tickets.
 * A null value hides the card and its divider. Otherwise it shows both and fills in the status
 * label with its text and background colors, the created-at line and the first issue type. It then
 * attaches a click listener for that ticket.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.fare.display.setOnSafeClickListener
import app.fare.display.setTextColorRes
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.TicketStatus
import kotlinx.coroutines.flow.FlowCollector

class TicketObserver(private val activity: TripDetailActivity): FlowCollector<IssueTicket?> {
    override suspend fun emit(value: IssueTicket?) {
        updateRideIssueTicket(value)
    }

    private suspend fun updateRideIssueTicket(ticket: IssueTicket?) {
        activity.binding.ticketItem.apply {
            // The early return leaves old texts and the listener in place; they stay hidden until
            // a ticket arrives and overwrites them.
            if (ticket == null) {
                root.isGone = true
                activity.binding.rideIssueTicketDivider.isGone = true
                return
            }
            activity.binding.rideIssueTicketDivider.isVisible = true
            root.isVisible = true
            tvStatus.text = TicketStatus.statusText(ticket.status, activity.asContext())
            // The pair holds the text color resource first and the background tint color resource
            // second.
            val statusColor = TicketStatus.statusColorPair(ticket.status)

            tvStatus.setTextColorRes(statusColor.first)
            tvStatus.background.setTint(ContextCompat.getColor(activity.asContext(), statusColor.second))
            nameText.text = activity.asContext().getString(R.string.text_ticket_status, ticket.createdAt)
            // Only the first issue type's message is shown; an empty list gives an empty string.
            roleText.text = ticket.issueTypes.firstOrNull()?.let {
                activity.asContext().getString(it.message)
            } ?: ""

            // Set again on every emission, so the listener always holds the latest ticket.
            root.setOnSafeClickListener(TicketClickListener(activity, ticket))
        }
    }
}
