package app.ride

/** The ride whose reservation RebookReservationUseCase books again. */
data class RebookParams(val rideId: String)
