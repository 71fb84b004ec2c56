package app.voucher4

import app.mvi.ScreenEvent

/** One-time effects of the voucher tab host. */
sealed interface VoucherEffect : ScreenEvent {
    data class NewVoucherExist(val exist: Boolean) : VoucherEffect
    data object InviteFriend : VoucherEffect
}
