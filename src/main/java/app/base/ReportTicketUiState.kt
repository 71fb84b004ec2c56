/*
 * Holds whether the report ticket entry is shown; it is hidden by default.
 */
package app.base

data class ReportTicketUiState(val visible: Boolean = false) {
    override fun toString(): String {
        return "ReportTicketUiState(isVisible=${visible})"
    }
}
