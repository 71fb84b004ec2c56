package app.bridge

/** The time source: the current time, and ISO-8601 timestamps read as epoch milliseconds. */
interface LongSource {
    fun currentTimeMillis(): Long

    fun toMillis(target: String): Long
}
