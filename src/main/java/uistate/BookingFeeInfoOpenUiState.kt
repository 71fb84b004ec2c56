/*
 * Visibility of the booking fee view and its model, hidden and empty by default.
 */
package uistate

data class BookingFeeInfoOpenUiState(
    val isVisible: Boolean = false,
    val model: BookingFeeInfoModel? = null
)
