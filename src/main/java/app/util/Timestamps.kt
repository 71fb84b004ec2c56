package app.util

/** A time in epoch milliseconds, or null when it is unknown (0 or less). */
fun Long.toTimestampOrNull(): Long? = takeIf { it > 0L }
