/*
 * Visibility of the set-time view with optional saved time and fee, hidden by default.
 */
package uistate

data class SetTimeOpenUiState(
    val isVisible: Boolean = false,
    val savedReservationTime: String? = null,
    val bookingFee: String? = null
)
