package app.product.ui

/**
 * Whether the info sheet of a product is open on the booking screen, and for which product.
 */
sealed interface ProductInfoOpenUiState {
    data object Hidden : ProductInfoOpenUiState

    data class Visible(val product: ProductUiModel) : ProductInfoOpenUiState
}
