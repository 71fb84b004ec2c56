/*
 * Holds the state and one-shot events for the ZalvaDor screen. Contents are fetched through the
 * contents use case after a network check and published into uiState. refreshLocation then patches
 * the mission panel into that same state, using the device's last location and the region found
 * there. Ride lookups, offline errors and navigation urls go out as shared flows with no replay,
 * so the screen must already be collecting when they are emitted. The mission panel patch only
 * lands once contents have loaded, because a null state stays null.
 */
package io.cyvenor.tada.rider.view.main.zalvador

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.location4.FusedLocationProviderClient2 as LocationClient
import fq.GetZalvaDorContentsUseCase
import fq.ZalvaDorUiState
import app.error.BookingOutcome
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.BannerTag
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import idle.IdleType
import di.BaseViewModel
import el.CityCode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import li.ZalvaDorContents
import resource.Resource
import app.network4.ConnectivityProvider as NetworkChecker
import missionpanel.MissionPanelState
import mission.GetPinnedMissionUseCase as GetMelvoRixUseCase
import result.Result
import io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase
import app.ride.GetRideUseCase
import java.util.Locale

/**
 * A [BaseViewModel] for the ZalvaDorFragment.
 */
class ZalvaDorViewModel(
    private val getZalvaDorContentsUseCase: GetZalvaDorContentsUseCase,
    private val fusedLocationProviderClient: LocationClient,
    private val getRideUseCase: GetRideUseCase,
    private val getMelvoRixUseCase: GetMelvoRixUseCase,
    private val getRegionUseCase: RegionAtPositionUseCase
) : BaseViewModel() {

    /**
     * Null until the first successful contents load; every later patch copies from it.
     */
    private val _uiState = MutableStateFlow<ZalvaDorUiState?>(null)
    private val _rideEvent = MutableSharedFlow<RideModel>()
    val rideEvent: SharedFlow<RideModel> = _rideEvent
    val uiState: StateFlow<ZalvaDorUiState?> = _uiState

    /**
     * Carries only NETWORK_OFFLINE here, sent when a load is attempted without a connection.
     */
    private val _error = MutableSharedFlow<IdleType>()
    val error: SharedFlow<IdleType> = _error.asSharedFlow()
    private val _navigationEvent = MutableSharedFlow<String>()
    val navigationEvent: SharedFlow<String> = _navigationEvent

    /**
     * Only a successful lookup is emitted; any other result is dropped without an error.
     */
    fun loadRide(rideId: String) {
        launch(viewModelScope) {
            val result = getRideUseCase.executeSafely(GetRideUseCase.Param(rideId))
            if (result is Resource.Success) {
                val rideModel = result.data
                _rideEvent.emit(rideModel)
            }
        }
    }

    /**
     * Contents are awaited before the location refresh starts, but that refresh runs in its own
     * coroutine, so this returns before the mission panel is updated.
     */
    suspend fun refreshContents(context: Context, cityCode: Int, tag: BannerTag, locale: Locale) {
        loadContents(context, cityCode, tag)
        refreshLocation(locale)
    }

    /**
     * Emit url Navigation to be consumed when navigating.
     */
    fun emitNavigationUrl() {
        viewModelScope.launch {
            // Nothing is emitted unless the current contents are the Navigation kind and carry a
            // non-null url.
            val idleContents = uiState.value?.contents
            if (idleContents is ZalvaDorContents.Navigation){
                val url = idleContents.url
                url?.let { _navigationEvent.emit(it) }
            }
        }
    }

    /**
     * @param context [Context] used to check the network state.
     */
    fun reloadContents(context: Context, cityCode: Int, bannerTag: BannerTag) {
        launch(viewModelScope) {
            loadContents(context, cityCode, bannerTag)
        }
    }

    fun refreshLocation(locale: Locale) {
        viewModelScope.launch {
            try {
                val location = fusedLocationProviderClient.lastLocation()
                val latLng = TadaLatLng(location.latitude, location.longitude)
                val result =
                    getRegionUseCase.execute(RegionAtPositionUseCase.Params(latLng))
                // Any non-success region result ends the refresh and leaves the state untouched; a
                // missing region code becomes an empty string.
                val region =
                    ((result as? Resource.Success)?.data ?: return@launch).region?.code.orEmpty()
                // Falls back to the SG_SIN code when the region result has no city code.
                val cityCode = result.data.cityCode
                    ?: CityCode.SG_SIN.code
                val melvoRixResult = getMelvoRixUseCase(
                    GetMelvoRixUseCase.Params(
                        region,
                        cityCode,
                        locale
                    )
                )
                // A failed mission lookup still updates the state, with MissionPanelState(false,
                // null) in its place.
                val missionPanelState = (melvoRixResult as? Result.Success)?.data
                _uiState.update { uiData ->
                    uiData?.copy(missionPanelState = missionPanelState ?: MissionPanelState(false, null))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private suspend fun loadContents(context: Context, cityCode: Int, tag: BannerTag) {
        // When offline, the error event goes out and the current state is kept, with no fetch.
        if (!NetworkChecker.isNetworkAvailable(context)) {
            _error.emit(IdleType.NETWORK_OFFLINE)
            return
        }

        val zalvaDorUiState =
            getZalvaDorContentsUseCase.executeSafely(GetZalvaDorContentsUseCase.Params(fusedLocationProviderClient, cityCode, tag))

        // A failed fetch leaves the previous contents in place and reports nothing.
        if (zalvaDorUiState is Resource.Success) {
            _uiState.emit(zalvaDorUiState.data)
        }
    }

    /** The idle type events (offline), under the name the screen collects them by. */
    val banners: SharedFlow<IdleType> get() = error

    /** The news ids the contents lead to, under the name the screen collects them by. */
    fun newsDetailEvents(): SharedFlow<String> = navigationEvent

    /** The rides looked up to open their trip detail, under the name the screen collects them by. */
    fun tripDetailEvents(): SharedFlow<RideModel> = rideEvent
}
