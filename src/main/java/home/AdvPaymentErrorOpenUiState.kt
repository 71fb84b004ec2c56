package home

/**
 * Texts are nullable so the hidden default needs no placeholder strings.
 */
data class AdvPaymentErrorOpenUiState(
    val isVisible: Boolean = false,
    val title: String? = null,
    val desc: String? = null,
    val confirmButtonText: String? = null,
    ) {
    /** The alert dialog's names for the description and the confirm button's text. */
    val message: String? get() = desc
    val positiveText: String? get() = confirmButtonText
}
