package app.booking.coachmark

/**
 * The side of the coach-mark tooltip its arrow points from.
 */
enum class ArrowPosition {
    Start,
    End,
}
