package app.booking.address

/**
 * Padding defaults every edge to zero; Height carries only a bottom value.
 */
sealed interface SpacingValues {
    data class Padding(
        val start: Float = 0f,
        val end: Float = 0f,
        val top: Float = 0f,
        val bottom: Float = 0f,
    ) : SpacingValues {
        // The sides under the names the booking map applies them by.
        val left: Float get() = start
        val right: Float get() = end
    }
    data class Height(val bottom: Float) : SpacingValues
}
