package app.location4

/**
 * How often location updates are wanted: the priority (a com.google.android.gms.location.Priority
 * value), the interval and the shortest interval accepted, in milliseconds.
 */
class LocationRequestConfig(
    val priority: Int,
    interval: Long,
    fastestInterval: Long,
) {
    val intervalMillis: Long = interval

    val minUpdateIntervalMillis: Long = fastestInterval
}
