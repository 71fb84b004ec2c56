/*
 * Parses support ticket status codes and sorts each status into one of three display groups for
 * color and label. The extension functions hold the mapping, and the JvmName wrappers give Java
 * callers the same results.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.content.Context
import io.cyvenor.tada.rider.model.legacy.R
import java.util.Locale

enum class TicketStatus(val code: String, val resolved: Boolean) {
    New("new", false),
    Open("open", false),
    Pending("pending", false),
    Hold("hold", false),
    Solved("solved", true),
    Closed("closed", true);

    companion object {
        fun fromCode(code: String): TicketStatus {
            // Lowercases before lookup, so "SOLVED" gives Solved, and any unrecognized code falls
            // back to New instead of null.
            return map[code.lowercase(Locale.ENGLISH)] ?: TicketStatus.New
        }

        private val map = TicketStatus.values().associateBy { it.code }

        fun TicketStatus.statusColorPair() = when (this) {
            New -> R.color.issue_status_new to R.color.issue_status_new_background
            Open, Pending, Hold -> R.color.issue_status_conflict to R.color.issue_status_conflict_background
            Solved, Closed -> R.color.issue_status_resolved to R.color.issue_status_resolved_background
        }

        fun TicketStatus.statusText(context: Context) = context.getString(when (this) {
            TicketStatus.New -> R.string.label_issue_ticket_new
            TicketStatus.Open, TicketStatus.Pending, TicketStatus.Hold -> R.string.label_issue_ticket_conflict
            TicketStatus.Solved, TicketStatus.Closed -> R.string.label_issue_ticket_resolved
        })

        /**
         * Renamed on the JVM because the extension above compiles to a companion method with this
         * same signature taking a TicketStatus.
         */
        @JvmName("statusColorPairOf")
        fun statusColorPair(status: TicketStatus) = status.statusColorPair()

        @JvmName("statusTextOf")
        fun statusText(status: TicketStatus, context: Context) = status.statusText(context)
    }
}
