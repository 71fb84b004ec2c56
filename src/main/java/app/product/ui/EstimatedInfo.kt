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
}
