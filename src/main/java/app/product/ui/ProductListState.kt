package app.product.ui

/**
 * How far the product list sheet is open; BookingHelpers sizes the map from it.
 */
enum class ProductListState {
    Normal,
    Hidden,
    Minimized,
    Expanded
}
