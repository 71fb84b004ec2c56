/*
 * Holds one date row's label, its DateModel and its selection flag.
 */
package ticket.filter

internal data class DateFilterModel(
    val text: String,
    val dateModel: DateModel,
    var isSelected: Boolean = false
)
