package app.codeentry

import app.event.Placeholder
import app.mvi.UiEvent
import app.sort.SortOption
import app.sort.VoucherCardUiModel

/**
 * Sealed, so a when over VoucherEvent in this module must cover every subtype, including
 * ShowSortVoucher.
 */
sealed interface VoucherEvent : UiEvent {
    data class InitVoucherList(val isNetworkEnabled: Boolean) : VoucherEvent
    object Refresh : VoucherEvent
    data class OnItemSelected(val item: VoucherCardUiModel) : VoucherEvent
    data class OnPromotionCodeChanged(val code: String) : VoucherEvent
    object BackPressed : VoucherEvent
    object RetryPressed : VoucherEvent
    object DismissPressed : VoucherEvent
    object ApplyPressed : VoucherEvent
    data class OnSortTypeSelected(val type: SortOption) : VoucherEvent
    object ClearPressed : VoucherEvent
    /**
     * result is private, so handlers cannot read it, yet it still counts in equals and hashCode.
     */
    data class ReturnFromDetail(private val result: Placeholder) : VoucherEvent
    data class UpdateInviteFriendState(val locale: String) : VoucherEvent
    data class UpdateVoucherList(val showLoading: Boolean) : VoucherEvent
    // The actions the view model handles under these names.
    object SortClicked : VoucherEvent
    object InviteFriendClicked : VoucherEvent
    object RegisterClicked : VoucherEvent
    object ClearRegisterResult : VoucherEvent

    companion object {
        // The list's retry asks for a reload, which is an update of the list.
        fun Reload(showLoading: Boolean): VoucherEvent = UpdateVoucherList(showLoading)
    }
}

// The view model reads isNetworkEnabled as networkEnabled.
val VoucherEvent.InitVoucherList.networkEnabled: Boolean
    get() = isNetworkEnabled
