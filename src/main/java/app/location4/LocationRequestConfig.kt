package app.location4

/**
 * How often location updates are wanted: the priority (a com.google.android.gms.location.Priority
 * value), the interval and the shortest interval accepted, in milliseconds.
 */
data class LocationRequestConfig(
    val priority: Int,
    val intervalMillis: Long,
    val minUpdateIntervalMillis: Long,
)
