package ticket.filter

import io.cyvenor.tada.rider.data.legacy.app.TicketStatus

/**
 * The status choice of the ticket filter: every ticket, the ones still open (not resolved), or
 * the resolved ones.
 */
enum class IssueStatusFilter {
    All,
    Conflict,
    Resolved;

    fun statusList(): List<TicketStatus> = when (this) {
        All -> TicketStatus.values().toList()
        Conflict -> TicketStatus.values().filterNot { it.resolved }
        Resolved -> TicketStatus.values().filter { it.resolved }
    }
}
