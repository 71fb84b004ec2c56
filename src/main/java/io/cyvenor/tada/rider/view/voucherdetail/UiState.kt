/*
 * Holds the voucher detail screen's display values; until a coupon loads they are empty text and
 * an Unused status.
 */
package io.cyvenor.tada.rider.view.voucherdetail

data class UiState(
    val voucherName: String = "",
    val voucherCode: String = "",
    val voucherValue: String = "",
    val voucherStatus: VoucherStatus = VoucherStatus.Unused(),

    val voucherEndDate: CharSequence = "",
    val voucherDescription: String = "",
)
