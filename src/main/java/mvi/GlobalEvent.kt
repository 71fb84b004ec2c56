package mvi

/** Effects the home hands to every tab screen. */
sealed interface GlobalEvent {
    /** Every tab reloads its content. */
    data object Refresh : GlobalEvent
}

/** A voucher code handed to the voucher tab, as a deep link carries it; the tab registers it. */
data class VoucherCodeEvent(val code: String) : app.mvi.ScreenEvent
