/*
 * Holds the display-ready values for one voucher card.
 */
package app.sort

data class VoucherCardUiModel(
    val desc: ItemAction,
    val title: String,
    val code: String,
    val voucherCode: String,
    val status: Status,
    val isNew: Boolean,
)
