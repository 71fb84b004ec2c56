package xp

/** What the ride map shows of the ride: its pick-up address or time. */
data class MapUiState(val pickUpAddress: String? = null)
