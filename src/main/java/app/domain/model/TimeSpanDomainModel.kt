package app.domain.model

/**
 * A daily span in which a restriction holds, as the backend sends it (begin and until).
 */
data class TimeSpanDomainModel(
    val startTime: Int,
    val endTime: Int,
) {
    /** The first and last slot, under the names the slot check reads. */
    val start: Int get() = startTime
    val end: Int get() = endTime
}
