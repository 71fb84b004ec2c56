/*
 * Holds one date, its day-of-month and weekday text, and a mutable selection flag.
 */
package app.picker

import org.joda.time.DateTime

data class DateItemModel(
    val date: DateTime,
    val dayOfMonth: String,
    val dayOfWeek: String,
    var selected: Boolean,
)
