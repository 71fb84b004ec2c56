/*
 * Pairs a filter type with its selection flag, unselected by default.
 */
package app.voucher5

data class VoucherFilterUiModel(
    val type: VoucherFilterType,
    val isSelected: Boolean = false
)
