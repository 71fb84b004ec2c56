/*
 * Runs the mission list screen as an MVI view model. handleAction routes each screen action either
 * to a MissionState update or to a one-time MissionNavigation effect. Init resolves the device
 * location to a region and city code, stores them with the locale, loads the current missions and
 * fires the refresh signal. The paged history flow reads those stored fields on every reload.
 */
package app.mission2

import android.location.Location
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.error.BookingOutcome
import app.incentive2.CityMissionUseCase
import app.incentive2.CurrentMissionUseCase
import app.location4.FusedLocationProviderClient2
import app.mission.model.MissionSummaryDomainModel as MissionItem
import app.mission2.ScreenAction
import app.mvi.BaseMviViewModel
import resource.Resource
import resource.errorModel
import app.ride.RideByLatLngUseCase
import io.cyvenor.tada.rider.model.map.TadaLatLng
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

typealias MissionDataFlow = Flow<PagingData<MissionItem>>

internal class MissionViewModel(
    private val getRegionUseCase: RideByLatLngUseCase,
    private val getCurrentMissionListUseCase: CurrentMissionUseCase,
    private val getMIssionHistoryListUseCase: CityMissionUseCase
) : BaseMviViewModel<ScreenAction, MissionState, MissionNavigation>(ScreenAction::class) {

    // Has no replay or buffer, so an emit while nothing collects the history flow is dropped, and
    // the onStart emission then covers the first collection.
    private val refreshSignal = MutableSharedFlow<Unit>()

    private var regionCode: String? = null
    private var cityCode: String? = null
    private var locale: Locale? = null

    // Reloads the mission history on start and whenever a refresh is signalled.
    private val missionHistoryFlow = refreshSignal
        .onStart { emit(Unit) }
        .transformLatest {
            // Falls back to English when no Init action has stored a locale yet.
            val safeLocale = locale ?: Locale.ENGLISH
            // transformLatest cancels an unfinished load when a new signal arrives, so only the
            // latest region, city and locale are paged.
            emitAll(loadMissionFlow(regionCode, cityCode, safeLocale))
        }
        .cachedIn(viewModelScope)

    override fun createInitialState(): MissionState {
        return MissionState(
            loading = false,
            currentItemList = emptyList(),
            historyItemList = flowOf(PagingData.empty())
        )
    }

    override fun handleAction(action: ScreenAction) {
        when (action) {
            is ScreenAction.Init -> refreshRegion(action.fusedLocationProviderClient, action.locale)
            is ScreenAction.Refresh -> handleLoadRequest()
            is ScreenAction.Retry -> showLoading()
            is ScreenAction.Dismiss -> hideLoading()
            is ScreenAction.ItemClick -> navigateToMission(action.itemId)
            is ScreenAction.Back -> emitEffect(MissionNavigation.Close)
            // Nothing on the list screen shows a message handed on from the caller.
            is ScreenAction.HandleMessage -> Unit
        }
    }

    // ── region → current mission + refresh ──

    private fun refreshRegion(
        fusedLocationProviderClient: FusedLocationProviderClient2,
        locale: Locale
    ) {
        launchWithLoading {
            val location = fusedLocationProviderClient.getCurrentLocation()
            // Any result other than SuccessState leaves region null, so both codes below become
            // null and the mission calls run without them.
            val region = getRegionUseCase.executeSafely(
                RideByLatLngUseCase.LatLngParam(
                    TadaLatLng(location.latitude, location.longitude)
                )
            ).let {
                (it as? Resource.SuccessState)?.data
            }
            regionCode = region?.region?.code
            cityCode = region?.cityCode
            // Stored before the signal below so the history reload reads this locale rather than
            // the English fallback.
            this@MissionViewModel.locale = locale
            // Any outcome other than Success, or a null payload, yields an empty current list.
            val missions = when (val result = getCurrentMissionListUseCase.execute(
                CurrentMissionUseCase.CurrentMissionParam(regionCode, cityCode, locale)
            )) {
                is BookingOutcome.Success -> result.data
                else -> null
            } ?: emptyList()
            // Emitted only after the fields are set, and the state points at the history flow only
            // once updateMissions runs next.
            refreshSignal.emit(Unit)
            updateMissions(missions)
        }
    }

    private fun updateMissions(list: List<MissionItem>) {
        updateStateFlow(state) { updateMissions(list, it) }
    }

    // Points historyItemList at the shared cached flow rather than a one-off load, so later
    // refresh signals reach the screen without another state change.
    private fun updateMissions(
        list: List<MissionItem>,
        s: MissionState
    ): MissionState =
        s.copy(
            currentItemList = list,
            historyItemList = missionHistoryFlow
        )

    // ── mission history flow ──

    private suspend fun loadMissionFlow(
        regionCode: String?,
        cityCode: String?,
        locale: Locale
    ): MissionDataFlow {
        // A failed lookup shows an empty page rather than an error.
        return when (val result = getMIssionHistoryListUseCase.execute(
            CityMissionUseCase.CityMissionParam(regionCode, cityCode, locale)
        )) {
            is BookingOutcome.Success -> result.data
            else -> flowOf(PagingData.empty())
        }
    }

    // ── Loading UI ──

    private fun showLoading() {
        updateState(::markLoading)
    }

    private fun hideLoading() {
        updateState(::dismissLoading)
    }

    // Retry sets isHelpDialogVisible, which this view model uses as its loading flag, and Dismiss
    // and Refresh clear it.
    private fun markLoading(s: MissionState): MissionState =
        s.copy(isHelpDialogVisible = true)

    private fun dismissLoading(s: MissionState): MissionState =
        s.copy(isHelpDialogVisible = false)

    // ── refresh handler ──

    private fun handleLoadRequest() {
        // Refresh only clears the flag when it is set, and otherwise sends the Browse effect and
        // leaves state alone.
        if (state.value.isHelpDialogVisible) {
            updateState(::clearLoading)
        } else {
            sendEffect { idleAction() }
        }
    }

    // ── item click ──

    private fun navigateToMission(itemId: String) {
        sendEffect { missionSelectedAction(itemId) }
    }

    private fun clearLoading(s: MissionState): MissionState =
        s.copy(isHelpDialogVisible = false)

    private fun idleAction(): MissionNavigation =
        MissionNavigation.Browse

    private fun missionSelectedAction(itemId: String): MissionNavigation =
        MissionNavigation.GoToDetail(itemId)

    // The screen reads the state and the one-time effects under these names.
    val uiState: StateFlow<MissionState> get() = state
    val events: Flow<MissionNavigation> get() = effectFlow

    @JvmName("updateMissionStateFlow")
    private fun updateStateFlow(flow: StateFlow<MissionState>, block: (MissionState) -> MissionState) =
        flow.updateStateFlow(block)

    // A fresh fix where one can be had, else the last known one.
    private suspend fun FusedLocationProviderClient2.getCurrentLocation(): Location =
        getLocation() ?: getLastLocation()
}
