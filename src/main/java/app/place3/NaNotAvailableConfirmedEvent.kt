package app.place3

/**
 * Carries the NaNotAvailableType together with the LocationSelected it concerns.
 */
data class NaNotAvailableConfirmedEvent(
    val type: NaNotAvailableType,
    val event: LocationSelected,
)

/** The search state names the event so. */
typealias NotAvailableConfirmedEvent = NaNotAvailableConfirmedEvent
