package app.trip.ui2

/**
 * One place of a trip card as it is shown: a named stop, or a stand-in text when the trip has
 * no name for that place.
 */
sealed interface DisplayText {
    data class Stop(val value: String) : DisplayText

    data object CurrentLocation : DisplayText

    data object Unavailable : DisplayText

    /** A pick-up or stop that has no name. */
    data object Empty : DisplayText

    /** A drop-off that has no name. */
    data object Unknown : DisplayText

    /** A drop-off not known yet. */
    data object Loading : DisplayText
}
