package app.domain.model

/**
 * A daily span in which a restriction holds, as the backend sends it (begin and until).
 */
data class TimeSpanDomainModel(
    val startTime: Int,
    val endTime: Int,
)
