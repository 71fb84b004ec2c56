/*
 * Supplies one shared DiffUtil.ItemCallback for IssueTicket lists. Two tickets count as the same
 * item when their ticketId matches. DiffUtil then compares their contents with IssueTicket's
 * equals to decide whether that row needs rebinding.
 */
package ticket.filter

import androidx.recyclerview.widget.DiffUtil
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket

internal abstract class TicketDiffCallbacks {
    companion object {

        private fun sameTicket(oldItem: IssueTicket, newItem: IssueTicket) =
            oldItem.ticketId == newItem.ticketId

        private fun contentsEqual(oldItem: IssueTicket, newItem: IssueTicket) =
            oldItem == newItem

        public val diffCallback = object : DiffUtil.ItemCallback<IssueTicket>() {
            override fun areItemsTheSame(oldItem: IssueTicket, newItem: IssueTicket): Boolean {
                return sameTicket(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: IssueTicket, newItem: IssueTicket): Boolean {
                return contentsEqual(oldItem, newItem)
            }
        }
    }
}
