/*
 * Sealed set of date filter choices. toDateRange turns each into a start/end pair counted back
 * from the current UTC time, so at 10:00 Yesterday runs from 48 to 24 hours back, while Custom
 * returns its stored dates unchanged.
 */
package ticket.filter

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

sealed class DateModel {

    fun toDateRange(): Pair<DateTime, DateTime> {
        val now = DateTime.now().withZone(DateTimeZone.UTC)

        return when (this) {
            Last24Hours -> (now.minusDays(1) to now)
            Yesterday -> now.minusDays(2) to now.minusDays(1)
            Last3Days -> now.minusDays(3) to now
            is Custom -> dateFrom to dateTo
        }
    }

    object Yesterday : DateModel()

    object Last24Hours : DateModel()

    object Last3Days : DateModel()

    data class Custom(val dateFrom: DateTime, val dateTo: DateTime) : DateModel()
}
