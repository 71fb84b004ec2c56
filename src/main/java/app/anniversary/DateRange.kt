package app.anniversary

/** A campaign period, both ends ISO-8601 timestamps. */
data class DateRange(
    val start: String,
    val end: String
)
