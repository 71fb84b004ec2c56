package app.voucher5

import app.mvi.ScreenEvent

/**
 * 바우처 화면 One-time effect 정의
 */
sealed interface VoucherEffect : ScreenEvent {
    // 네비게이션 이벤트
    sealed class Navigate : VoucherEffect {
        data class GoToDetail(val code: String) : Navigate()
    }

    // 백 네비게이션
    object NavigateBack : VoucherEffect

    /**
     * This is not a Navigate subtype, so handlers matching Navigate must treat it separately.
     */
    object NavigateToHome : VoucherEffect

    // 스낵바 표시 이벤트
    object ShowSnackbar : VoucherEffect

    // The sort options open in the sheet that ShowSnackbar shows
    typealias ShowSortOptions = ShowSnackbar

    // Without internet the screen shows its refresh-failed message
    typealias ShowNoInternet = NavigateToHome
}
