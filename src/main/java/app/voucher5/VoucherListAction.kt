package app.voucher5

import app.event.Placeholder
import app.mvi.UiEvent
import app.sort.SortOption
import app.sort.VoucherCardUiModel

/**
 * 바우처 화면 UI 액션 정의
 */
sealed interface VoucherListAction : UiEvent {
    // 바우처 초기화
    data class InitVoucherList(
        val isNetworkEnabled: Boolean
    ) : VoucherListAction

    // 바우처 업데이트
    data class UpdateVoucherList(
        val showLoading: Boolean
    ) : VoucherListAction

    // 아이템 클릭
    data class OnItemSelected(val item: VoucherCardUiModel) : VoucherListAction

    // 필터 타입 선택
    data class OnFilterSelected(val type: VoucherFilterType) : VoucherListAction

    // 필터바텀시트 오픈
    object OnFilterClick : VoucherListAction

    // 정렬 타입 선택
    data class OnSortTypeSelected(val type: SortOption) : VoucherListAction

    // 정렬바텀시트 오픈
    object OnSortClick : VoucherListAction

    // 디테일 화면 이후 초, 공 처리
    data class ReturnFromDetail(val result: Placeholder) : VoucherListAction

    // 백버튼
    object OnBackClick : VoucherListAction

    // Pull to refresh
    object OnRefresh : VoucherListAction

    typealias Refresh = OnRefresh

    // The first load, with whether the network is there
    typealias Initialize = InitVoucherList

    // The sort sheet was dismissed without a choice
    object OnSortDismiss : VoucherListAction
}
