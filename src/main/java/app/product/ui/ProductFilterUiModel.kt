/*
 * Pairs a ProductFilter with whether its chip shows selected, unselected by default.
 */
package app.product.ui

data class ProductFilterUiModel(
    val type: ProductFilter,
    val isSelected: Boolean = false,
)
