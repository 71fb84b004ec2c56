/*
 * Pairs a sharing state with a session type; only Ride sessions expose the state, and every other
 * type reads as INVISIBLE.
 */
package app.channel

data class LiveLocationUiState(
    val state: LocationSharingState,
    val type: SessionType,
) {
    val visibleState: LocationSharingState
        get() = when (type) {
            SessionType.Ride -> state
            else -> LocationSharingState.INVISIBLE
        }
}
