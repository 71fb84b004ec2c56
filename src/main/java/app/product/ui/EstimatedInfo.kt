package app.product.ui

/**
 * Each estimate is either a time range or a duration with distance.
 */
sealed interface EstimatedInfo {
    data class Time(
        val minEstimatedTime: String,
        val maxEstimatedTime: String,
    ): EstimatedInfo

    data class DurationDistance(
        val duration: String,
        val distance: String,
    ): EstimatedInfo

    // The estimates as the list mapper builds them (RideListMapper); the ride row reads them.
    /** Arrival clock range, "HH:mm" to "HH:mm". */
    data class TimeRange(
        val startTime: String,
        val endTime: String,
    ): EstimatedInfo

    /** Trip duration in whole minutes and distance in kilometres (Thailand). */
    data class TripStats(
        val fareLabel: String,
        val distanceLabel: String,
    ): EstimatedInfo
}
