package app.mission2

import androidx.paging.PagingData
import app.mission.model.MissionSummaryDomainModel
import app.mvi.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal data class MissionState(
    override val loading: Boolean = false,
    val currentItemList: List<Any> = emptyList(),
    val historyItemList: Flow<PagingData<MissionSummaryDomainModel>> = flowOf(PagingData.empty()),
    val isHelpDialogVisible: Boolean = false,
) : UiState {
    /**
     * copy keeps both lists, the paging flow and the dialog flag; only loading changes.
     */
    fun setLoading(loading: Boolean): UiState {
        return this.copy(loading = loading)
    }

    // The loading copy under the name the MVI base asks for it by.
    override fun withLoading(loading: Boolean): UiState = setLoading(loading)

    // The screen reads the state under these names.
    val isLoading: Boolean get() = loading

    @Suppress("UNCHECKED_CAST")
    val missions: List<MissionSummaryDomainModel> get() = currentItemList as List<MissionSummaryDomainModel>

    val pagedMissions: Flow<PagingData<MissionSummaryDomainModel>> get() = historyItemList

    val dialog: Boolean get() = isHelpDialogVisible
}
