/*
 * Defines the closed set of voucher screen events, both destinations and one-off effects. Most are
 * stateless singletons and only the detail destination carries a code. The Navigate and companion
 * aliases map further names onto these same cases.
 */
package app.codeentry

import app.mvi.ScreenEvent

sealed interface VoucherNavigation : ScreenEvent {
    object CloseScreen : VoucherNavigation
    
    /**
     * Grouping the list and detail destinations under one sealed class lets a when over
     * NavigationEvent be exhaustive with just these two cases.
     */
    sealed class NavigationEvent : VoucherNavigation {
        object GoToList : NavigationEvent()
        data class GoToDetail(val code: String) : NavigationEvent()
    }
    
    object GoBack : VoucherNavigation
    object OpenHelp : VoucherNavigation
    object OpenTerms : VoucherNavigation
    object OpenSortOptions : VoucherNavigation
    object OpenInviteFriend : VoucherNavigation
    object GoHome : VoucherNavigation

    // The effects the view model sends under these names.
    object ScrollToTop : VoucherNavigation
    object HideKeyboard : VoucherNavigation
    object RegistrationFailed : VoucherNavigation
    object NetworkError : VoucherNavigation
    object ReferralUnavailable : VoucherNavigation

    object Navigate {
        /**
         * Each call builds a new GoToDetail, and equal codes give equal events.
         */
        fun Detail(code: String): VoucherNavigation = NavigationEvent.GoToDetail(code)
        val InviteFriend: VoucherNavigation get() = OpenInviteFriend
    }

    companion object {
        val OpenSortSheet: VoucherNavigation get() = OpenSortOptions
    }
}
