package app.time

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

object Clock {
    /**
     * The date-time text the analytics events carry, e.g. "2024-05-01T09:30:00+0700".
     */
    fun dateTimeFormatter(): DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
}
