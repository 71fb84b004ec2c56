package app.delivery.map

import org.joda.time.DateTime

/**
 * The time written with a joda-time pattern, in the time's own zone, e.g. "2025.03.04 03:05 PM".
 */
fun DateTime.format(pattern: String): String = toString(pattern)
