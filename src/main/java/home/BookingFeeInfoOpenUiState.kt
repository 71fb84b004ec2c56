package home

/**
 * isVisible and model are set independently, so visible with a null model can occur.
 */
data class BookingFeeInfoOpenUiState(
    val isVisible: Boolean = false,
    val model: BookingFeeInfoModel? = null
) {
    /** The view model's name for a shown sheet. */
    val isOpen: Boolean get() = isVisible
}
