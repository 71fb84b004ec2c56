/*
 * Immutable voucher screen state that is changed only through copies. Alias getters and copy
 * overloads let callers use other names for the network and registration fields.
 */
package app.codeentry

import app.mvi.UiState
import app.sort.SortOption

data class VoucherState(
    override val loading: Boolean,
    val promotionCode: String,
    val voucherRegistrationState: VoucherRegistrationState?,
    val isInviteFriendVisible: Boolean,
    val inviteFriendState: StateObjects?,
    val selectedSortType: SortOption,
    val showSortType: SortOption?,
    val isInternetError: Boolean,
    val isNetworkEnabled: Boolean
) : UiState {
    /**
     * True only when inviteFriendState is the Idle case. It is false for null and for any other
     * case.
     */
    val isInviteFriendSent: Boolean
        get() = inviteFriendState is StateObjects.Idle

    /**
     * Returns the UiState type, so callers need a cast to read VoucherState fields again.
     */
    fun setLoading(loading: Boolean): UiState {
        return copy(loading = loading)
    }

    // UiState's name for setLoading.
    override fun withLoading(loading: Boolean): UiState = setLoading(loading)

    // The view model names isNetworkEnabled isNetworkConnected, and
    // voucherRegistrationState registerResult.
    val isNetworkConnected: Boolean
        get() = isNetworkEnabled

    val registerResult: VoucherRegistrationState?
        get() = voucherRegistrationState

    fun copy(isNetworkConnected: Boolean): VoucherState = copy(isNetworkEnabled = isNetworkConnected)

    /**
     * registerResult has no default, so any call that names it lands here. For example,
     * copy(registerResult = null) keeps promotionCode and clears voucherRegistrationState.
     */
    fun copy(promotionCode: String = this.promotionCode, registerResult: VoucherRegistrationState?): VoucherState =
        copy(promotionCode = promotionCode, voucherRegistrationState = registerResult)
}
