package app.voucher4

import app.mvi.UiState

/** The voucher tab host: loading, whether a new voucher waits, and the error and search bars. */
data class VoucherState(
    override val loading: Boolean,
    val isNewVoucherExist: Boolean,
    val isInternetErrorVisible: Boolean,
    val isSearchVisible: Boolean
) : UiState {
    val isLoading: Boolean
        get() = loading

    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)
}
