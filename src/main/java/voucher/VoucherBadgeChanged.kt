package voucher

import app.mvi.UiEvent

/** The voucher tab tells the home whether a new voucher waits, for the tab's badge. */
data class VoucherBadgeChanged(val hasNew: Boolean) : UiEvent
