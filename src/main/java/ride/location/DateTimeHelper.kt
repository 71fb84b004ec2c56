/*
 * Backs the time repository with Joda-Time: current epoch millis, millis parsed from a date-time
 * string, and a same-calendar-day check.
 */
package ride.location

import app.repository.TimeRepository
import org.joda.time.DateTime

class DateTimeHelper: TimeRepository {

    override fun nowMillis(): Long {
        return DateTime.now().millis
    }

    override fun parseMillis(target: String): Long {
        return DateTime(target).millis
    }

    /**
     * Compares year, month and day in the default time zone, so 23:30 and 00:30 the next day count
     * as different days.
     */
    override fun isSameDay(firstMillis: Long, secondMillis: Long): Boolean {
        val a: DateTime = DateTime(firstMillis)
        val b: DateTime = DateTime(secondMillis)
        return a.year == b.year && a.monthOfYear == b.monthOfYear && a.dayOfMonth == b.dayOfMonth
    }

}
