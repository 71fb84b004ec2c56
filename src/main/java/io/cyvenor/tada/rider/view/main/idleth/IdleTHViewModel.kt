/*
 * Holds the idle-screen state as a nullable StateFlow that starts empty. A fetch passes the
 * location client, a radius and a banner tag to the content use case, and a success replaces the
 * whole state. A second step finds the region at the last known location, looks up its pinned
 * mission panel and merges that into the current state with copy. refreshContent runs both steps
 * in that order, so the panel lands on freshly fetched content.
 */
package io.cyvenor.tada.rider.view.main.idleth

import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import base.BaseViewModel
import app.location4.FusedLocationProviderClient2 as LocationFetcher
import citycode.CityCode
import result.Result
import idleth.GetIdleTHContentUseCase
import idleth.IdleTHContentRequest
import idleth.IdleTHUiState
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.BannerTag
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.Resource
import missionpanel.MissionPanelState
import mission.GetPinnedMissionUseCase
import io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase
import app.ride.GetRideUseCase

class IdleTHViewModel(
    private val getIdleTHContentUseCase: GetIdleTHContentUseCase,
    private val fusedLocationProviderClient: LocationFetcher,
    private val getRideUseCase: GetRideUseCase,
    private val getMelvoRixUseCase: GetPinnedMissionUseCase,
    private val getRegionUseCase: RegionAtPositionUseCase
) : BaseViewModel() {

    /**
     * Null until the first successful fetch, so the screen has to read null as nothing loaded yet.
     */
    private val _uiState: MutableStateFlow<IdleTHUiState?> = MutableStateFlow(null)
    val uiState: StateFlow<IdleTHUiState?> get() = _uiState

    private suspend fun fetchContent(
        radius: Int,
        ucUserprops: BannerTag
    ) {
        val response = getIdleTHContentUseCase(
            IdleTHContentRequest(
                fusedLocationProviderClient,
                radius,
                ucUserprops
            )
        )
        // Failed or other non-success results are dropped without touching the state, so the
        // content already shown stays.
        if (response is Resource.Success) {
            _uiState.emit(response.data)
        }
    }

    suspend fun refreshContent(
        radius: Int,
        ucUserprops: BannerTag,
        locale: Locale
    ) {
        // fetchContent suspends until it is done, so the job that applyRegion launches starts only
        // after new content is in the state, but refreshContent returns without waiting for the
        // panel.
        fetchContent(radius, ucUserprops)
        applyRegion(locale)
    }

    fun requestContent(radius: Int, bannerTag: BannerTag) {
        safeLaunch(viewModelScope) {
            fetchContent(radius, bannerTag)
        }
    }

    fun applyRegion(locale: Locale) {
        viewModelScope.launch {
            try {
                val location = fusedLocationProviderClient.getLastLocation()
                val regionModelResponse: Resource<RegionModel> =
                    getRegionUseCase(RegionAtPositionUseCase.Params(TadaLatLng(location.latitude, location.longitude)))
                // With no region found, the job ends here and the state keeps whatever panel it
                // had.
                val regionModel = (regionModelResponse as? Resource.Success)?.data ?: return@launch
                val missionPanelStateResponse = getMelvoRixUseCase(
                    GetPinnedMissionUseCase.Params(
                        regionModel.region?.code.orEmpty(),
                        regionModel.cityCode ?: CityCode.SG_SIN.code,
                        locale
                    )
                )
                var missionPanelState =
                    (missionPanelStateResponse as? Result.Success)?.value
                _uiState.update {
                    // While the state is null, it?.copy leaves it null, so a panel found before
                    // any content arrives is lost. A failed panel lookup still writes
                    // MissionPanelState(false, null) instead of keeping the old panel.
                    it?.copy(missionPanelState = missionPanelState ?: MissionPanelState(false, null))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** How many of this model's jobs are running; the screen shows its skeleton while any is. */
    val skeletonCounter get() = loadingCountLiveData
}
