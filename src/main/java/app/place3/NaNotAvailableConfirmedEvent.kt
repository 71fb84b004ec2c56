package app.place3

/**
 * Carries the NaNotAvailableType together with the LocationSelected it concerns.
 */
data class NaNotAvailableConfirmedEvent(
    val type: NaNotAvailableType,
    val event: LocationSelected,
)
