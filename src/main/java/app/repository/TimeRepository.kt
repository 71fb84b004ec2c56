package app.repository

/**
 * Reads the clock and compares instants, in milliseconds since the epoch.
 */
interface TimeRepository {

    fun nowMillis(): Long

    fun parseMillis(target: String): Long

    fun isSameDay(firstMillis: Long, secondMillis: Long): Boolean
}
