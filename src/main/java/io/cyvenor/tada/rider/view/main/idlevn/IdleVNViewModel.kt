/*
 * Keeps the idle-screen state the same way the TH model does, but first checks connectivity. When
 * the device is offline, a fetch emits NETWORK_OFFLINE on a SharedFlow instead of calling the
 * content use case. A successful content response replaces the nullable state, and a later step
 * merges in the pinned mission panel for the region at the last known location. The members after
 * applyRegion only forward to refreshContent, requestContent, applyRegion and eventFlow under the
 * names the screen calls.
 */
package io.cyvenor.tada.rider.view.main.idlevn

import android.content.Context
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import idle.IdleType
import base.BaseViewModel
import app.location4.FusedLocationProviderClient2 as LocationFetcher
import citycode.CityCode
import result.Result
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.BannerTag
import java.util.Locale
import idlevn.GetIdleVNContentsUseCase
import idlevn.IdleVNContentRequest
import idlevn.IdleVNUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.Resource
import app.network4.ConnectivityProvider as NetworkChecker
import io.cyvenor.tada.rider.view.main.idlekh.isConnected
import missionpanel.MissionPanelState
import mission.GetPinnedMissionUseCase
import io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase

class IdleVNViewModel(
    private val getIdleVNContentsUseCase: GetIdleVNContentsUseCase,
    private val fusedLocationProviderClient: LocationFetcher,
    private val getMelvoRixUseCase: GetPinnedMissionUseCase,
    private val getRegionUseCase: RegionAtPositionUseCase
) : BaseViewModel() {

    private val _uiState: MutableStateFlow<IdleVNUiState?> = MutableStateFlow(null)
    val uiState: StateFlow<IdleVNUiState?> get() = _uiState

    /**
     * Built with no replay and no extra buffer, so an event emitted while nothing collects is
     * dropped, and emit suspends until every current collector has taken it.
     */
    private val events = MutableSharedFlow<IdleType>()

    val eventFlow: SharedFlow<IdleType> = events.asSharedFlow()

    private suspend fun fetchContent(
        context: Context,
        radius: Int,
        ucUserprops: BannerTag
    ) {
        // Going offline returns before the use case runs, so the state is left as it was and the
        // screen hears of it only through the event.
        if (!NetworkChecker.isConnected(context)) {
            events.emit(IdleType.NETWORK_OFFLINE)
            return
        }
        val response = getIdleVNContentsUseCase(
            IdleVNContentRequest(
                fusedLocationProviderClient,
                radius,
                ucUserprops
            )
        )
        // Non-success results are ignored, so earlier content stays in the state.
        if (response is Resource.Success) {
            _uiState.emit(response.data)
        }
    }

    suspend fun refreshContent(
        context: Context,
        radius: Int,
        ucUserprops: BannerTag,
        locale: Locale
    ) {
        // The content fetch finishes (or stops at the offline check) before applyRegion launches
        // its job. The caller does not wait for the panel lookup to end.
        fetchContent(context, radius, ucUserprops)
        applyRegion(locale)

    }

    fun requestContent(context: Context, radius: Int, bannerTag: BannerTag) {
        safeLaunch(viewModelScope) {
            fetchContent(context, radius, bannerTag)
        }
    }

    fun applyRegion(locale: Locale) {
        viewModelScope.launch {
            try {
                val location = fusedLocationProviderClient.getLastLocation()
                val regionModelResponse: Resource<RegionModel> =
                    getRegionUseCase(RegionAtPositionUseCase.Params(TadaLatLng(location.latitude, location.longitude)))
                // If the region lookup does not succeed, the panel is not touched.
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
                    // A null state stays null here, so the panel is only kept once content exists.
                    // A failed panel lookup replaces any earlier panel with
                    // MissionPanelState(false, null).
                    it?.copy(missionPanelState = missionPanelState ?: MissionPanelState(false, null))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** How many of this model's jobs are running; the screen shows its skeleton while any is. */
    val skeletonCounter get() = loadingCountLiveData

    /** The idle type events (offline), under the name the screen collects them by. */
    val idleTypeFlow: SharedFlow<IdleType> get() = eventFlow

    /** Fetches the contents and then the mission panel, as [refreshContent]. */
    suspend fun fetchBanners(context: Context, radius: Int, bannerTag: BannerTag, locale: Locale) =
        refreshContent(context, radius, bannerTag, locale)

    /** Fetches the contents again, as [requestContent]. */
    fun refreshBanners(context: Context, radius: Int, bannerTag: BannerTag) =
        requestContent(context, radius, bannerTag)

    /** Loads the mission panel of the rider's region, as [applyRegion]. */
    fun fetchIdleInfo(locale: Locale) = applyRegion(locale)
}
