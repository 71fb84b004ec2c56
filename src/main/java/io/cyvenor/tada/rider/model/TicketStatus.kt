/*
 * Maps support ticket status codes to constants and gives each one a label color pair and a label
 * text. The six statuses fall into three display groups: new, conflict and resolved. The resolved
 * flag is true only for the last group.
 */
package io.cyvenor.tada.rider.model

import android.content.Context

import io.cyvenor.tada.R

import java.util.Locale

enum class TicketStatus(val code: String, val resolved: Boolean) {
    New("new", false),
    Open("open", false),
    Pending("pending", false),
    Hold("hold", false),
    Solved("solved", true),
    Closed("closed", true);

    companion object {
        private val map = TicketStatus.values().associateBy(TicketStatus::code)

        /**
         * Matching ignores case because the code is lowercased first. An unknown code falls back
         * to New instead of null, so "SOLVED" gives Solved and "foo" gives New.
         */
        fun fromCode(code: String) = map[code.lowercase(Locale.ENGLISH)] ?: TicketStatus.New

        // Pair of (text color, background color) for the status label
        fun TicketStatus.statusColorPair(): Pair<Int, Int> = when (this) {
            TicketStatus.New,  -> R.color.issue_status_new to R.color.issue_status_new_background
            TicketStatus.Open, TicketStatus.Pending, TicketStatus.Hold -> R.color.issue_status_conflict to
                R.color.issue_status_conflict_background
            TicketStatus.Solved, TicketStatus.Closed -> R.color.issue_status_resolved to
                R.color.issue_status_resolved_background
        }

        /**
         * Picks one string resource for each status group and resolves it through the given
         * context.
         */
        fun TicketStatus.statusText(context: Context): String = when (this) {
            TicketStatus.New,  -> R.string.label_issue_ticket_new
            TicketStatus.Open, TicketStatus.Pending, TicketStatus.Hold -> R.string.label_issue_ticket_conflict
            TicketStatus.Solved, TicketStatus.Closed -> R.string.label_issue_ticket_resolved
        }.let { context.getString(it) }


    }
}
