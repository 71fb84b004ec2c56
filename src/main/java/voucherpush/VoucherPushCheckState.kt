package voucherpush

import app.mvi.UiEvent
import app.mvi.UiState

/**
 * The voucher push check screen's state: only the loading flag. The screen sends no actions of
 * its own, so its view model names this same type as its action type.
 */
data class VoucherPushCheckState(override val loading: Boolean) : UiEvent, UiState {
    override fun withLoading(loading: Boolean): VoucherPushCheckState = copy(loading = loading)
}

/** The check screen's action type: its state type (see [VoucherPushCheckState]). */
typealias VoucherPushCheckAction = VoucherPushCheckState
