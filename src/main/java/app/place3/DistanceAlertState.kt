package app.place3

/**
 * The warning the search shows when a stop is close to the one before it: a little close (the
 * rider may go on, confirming it), or too short, with the distance to show.
 */
sealed interface DistanceAlertState {
    data class LittleClose(val value: Unit = Unit) : DistanceAlertState

    data class TooShort(val value: String) : DistanceAlertState
}
