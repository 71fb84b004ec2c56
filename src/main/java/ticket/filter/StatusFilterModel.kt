/*
 * Holds one status row's label, its filter value and its selection flag.
 */
package ticket.filter

internal data class StatusFilterModel(
    val text: String,
    val statusModel: IssueStatusFilter,
    var isSelected: Boolean = false
)
