package app.voucher5

import app.mvi.UiState
import app.sort.SortOption

/**
 * 바우처 화면 UI State 정의.
 */
data class VoucherState(
    // 진행상태
    override val loading: Boolean,

    // 필터 타입 목록
    val filterTypeList: List<VoucherFilterType>,

    // 선택된 필터 타입
    val selectedFilterType: VoucherFilterType,

    // 선택된 정렬 타입
    val selectedSortType: SortOption,

    // 선택 되기전 정렬 타입
    val showSortType: SortOption?,

    // 인터넷 연결 끊김
    val internetError: Boolean,

    // 인터넷 연결
    val networkEnabled: Boolean
): UiState {

    val isInternetError: Boolean get() = internetError

    val isNetworkEnabled: Boolean get() = networkEnabled

    val isLoading: Boolean get() = loading

    /**
     * UI용 필터 모델 리스트
     */
    val filterUiModels: List<VoucherFilterUiModel>
        get() = filterTypeList.map { type ->
            VoucherFilterUiModel(
                type = type,
                isSelected = type == selectedFilterType
            )
        }
    /**
     * Only loading changes and the copy keeps every other field. filterUiModels is a getter with
     * no backing field, so it is rebuilt from the copy on each access.
     */
    override fun withLoading(loading: Boolean): UiState {
        return this.copy(loading = loading)
    }
}
