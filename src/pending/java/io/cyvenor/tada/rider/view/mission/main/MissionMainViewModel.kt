/*
 * Loads the rider's current missions and a paged mission history for the region at the device's
 * last location. LoadLocation resolves region and city code, stores them with the locale in
 * fields, and fetches the current list. It then emits on resultEvents so pagingData reruns the
 * history search with those fields, and writes both results to state. The other actions only
 * toggle loading or send effects.
 */
package io.cyvenor.tada.rider.view.mission.main

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import dl.LocationProvider
import gi.Result
import io.cyvenor.tada.rider.model.map.TadaLatLng
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.transformLatest
import resource.Resource
import vq.MissionMainState
import zh.MviAction
import zh.MviEffect
import zh.MviViewModel
import zi.GetCurrentMissionListUseCase
import zi.GetMissionHistoryListUseCase
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase

class MissionMainViewModel(
    getRegionUseCase: GetRegionUseCase,
    getCurrentMissionListUseCase: GetCurrentMissionListUseCase,
    getMIssionHistoryListUseCase: GetMissionHistoryListUseCase,
) :
    MviViewModel<MissionMainState, MviAction, MviEffect>() {

    /**
     * These fields carry the last load's values into the pagingData search, which reads them when
     * each event arrives rather than receiving them with the event.
     */
    private var region: String? = null
    private var cityCode: String? = null
    private var locale: Locale? = null

    private val regionUseCase = getRegionUseCase

    private val currentMissionListUseCase = getCurrentMissionListUseCase
    private val missionHistoryListUseCase= getMIssionHistoryListUseCase

    /**
     * Shared flow for triggering data refresh events.
     * Used to emit unit events when search results are ready.
     */
    private val resultEvents: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * transformLatest cancels a search still running when a new event arrives, and cachedIn lets
     * later collectors share the loaded pages instead of starting a new search.
     */
    private val pagingData: Flow<PagingData<Mission>> =
        resultEvents
            .onSubscription { emit(Unit) }
            .transformLatest {
                // locale is null until the first load, so a search run on first subscription uses
                // English with a null region and city code.
                emitAll(searchMissions(region, cityCode, locale ?: Locale.ENGLISH))
            }
            .cachedIn(viewModelScope)


    override fun initialState(): MissionMainState {
        return MissionMainState(
            false,
            listOf(),
            flowOf(PagingData.empty())
        ) // Initially no data is displayed
    }

    override fun handleAction(action: MviAction) {
        when (action) {
            is MissionMainAction.LoadLocation -> {
                fetchRegionAndMissions(action.fusedLocationClient, action.locale)
            }


            is MissionMainAction.Back -> {
                handleBackAction()
            }


            is MissionMainAction.Loading -> {
                showLoading()
            }

            is MissionMainAction.Hide -> {
                hideLoading()
            }

            is MissionMainAction.ShowError -> {
                showError(action.message)
            }
        }
    }

    private fun fetchRegionAndMissions(fusedLocationClient: LocationProvider, locale: Locale) {
        launch {
            val location = fusedLocationClient.awaitLastLocation()

            // Any result other than Resource.Success becomes null, so region and cityCode are
            // stored as null and the mission requests below still run with them.
            val res =
                regionUseCase(GetRegionUseCase.Params(location = TadaLatLng(location.latitude, location.longitude))) as? Resource.Success


            // Extract region information if successful
            this@MissionMainViewModel.region = res?.data?.region?.name
            this@MissionMainViewModel.cityCode = res?.data?.cityCode
            this@MissionMainViewModel.locale = locale

            val missionResp = currentMissionListUseCase(
                GetCurrentMissionListUseCase.Params(
                    this@MissionMainViewModel.region,
                    this@MissionMainViewModel.cityCode,
                    locale
                )
            )

            // A failed request yields an empty list rather than an error.
            val missions: List<Mission> = (missionResp as? Result.Success)?.value ?: emptyList()

            // Trigger UI update by emitting to resultEvents
            resultEvents.emit(Unit)

            // Because resultEvents has no replay, the emit above is lost if nothing collects
            // pagingData yet; the onSubscription emit then starts the search when this flow is
            // first collected.
            state.updateState {
                copy(
                    missions = missions,
                    pagingData = pagingData
                )
            }
        }
    }

    /**
     * Back first clears the loading flag, and only a Back while not loading navigates home.
     */
    private fun handleBackAction() {
        // If loading, just stop loading
        if (state.value.isLoading) {
            updateState { copy(isLoading = false) }
        } else {
            // Navigate back to home
            sendEffect { MissionMainEffect.NavigateHome }
        }
    }



    private suspend fun searchMissions(
        region: String?,
        cityCode: String?,
        locale: Locale
    ): Flow<PagingData<Mission>> {
        // Any non-success result becomes one empty page, so the list shows nothing instead of an
        // error.
        return when (val result = missionHistoryListUseCase(
                GetMissionHistoryListUseCase.Params(
                    region,
                    cityCode,
                    locale
                )
            )
        ) {
            is Result.Success -> {
                // Success case: return the paging data
                result.value
            }

            else -> {
                // Otherwise return an empty flow
                flowOf(PagingData.empty())
            }
        }
    }


    private fun showError(message: String) {
        sendEffect { MissionMainEffect.ShowMessage(message) }
    }

    private fun showLoading() {
        updateState { copy(isLoading = true) }
    }

    private fun hideLoading() {
        updateState { copy(isLoading = false) }
    }
}
