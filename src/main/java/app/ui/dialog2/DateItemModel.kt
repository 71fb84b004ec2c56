package app.ui.dialog2

import org.joda.time.DateTime

/**
 * Mutable selected still takes part in generated equals and hashCode.
 */
data class DateItemModel(
    val date: DateTime,
    val dayOfMonth: String,
    val dayOfWeek: String,
    var selected: Boolean,
) {
    /** The selection flag under the name the day row reads it by. */
    val isSelected: Boolean get() = selected
}
