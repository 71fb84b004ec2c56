package app.voucher4

import app.mvi.UiEvent

/** What the voucher tab host is told by its screen. */
sealed interface VoucherAction : UiEvent

/** Passes the new-voucher flag on to the host's actions. */
data class VoucherActionItem(val exist: Boolean) : VoucherAction
