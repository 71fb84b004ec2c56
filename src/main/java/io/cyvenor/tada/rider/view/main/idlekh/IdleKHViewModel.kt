/*
 * Loads the rider's idle-screen contents, a region-based mission panel, campaign info and ride
 * product searches, and exposes each result as a flow. loadContents checks connectivity, fetches
 * contents using the current time and the location client, logs a product search when a pickup is
 * known, then either publishes the state or emits a RETRY or NETWORK_OFFLINE event. loadRegionInfo
 * resolves the region from the current location, fetches the pinned mission and patches it into
 * the existing products state, so it only has an effect after contents have loaded. searchRides
 * sets a loading state, picks one of two search use cases, filters the products and stores the
 * outcome.
 */
package io.cyvenor.tada.rider.view.main.idlekh

import android.content.Context
import android.location.Location
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import dq.HomeUiState
import dq.IdleKHContentsParam
import dq.IdleKHContentsUseCase
import idle.IdleType
import di.BaseViewModel
import app.location4.FusedLocationProviderClient2 as LocationProvider
import el.CityCode
import app.error.BookingOutcome
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.BannerTag
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.param.PrepareProductSearch
import io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.analytics.AnalyticsTracker
import app.network4.ConnectivityProvider as NetworkUtils
import org.joda.time.DateTime
import campaign.GetCampaignInfoUseCase
import resource.Resource
import missionpanel.MissionPanelState
import mission.GetPinnedMissionUseCase
import result.Result
import io.cyvenor.tada.rider.viewmodel.RegionAtPositionUseCase
import zk.SearchBaseProductUseCase
import app.ride.SearchRideProductUseCase

class IdleKHViewModel(
    private val tadaEventLogger: AnalyticsTracker,
    private val getIdleKHContentsUseCase: IdleKHContentsUseCase,
    private val searchRideProductUseCase: SearchRideProductUseCase,
    private val searchBaseProductUseCase: SearchBaseProductUseCase,
    private val getCampaignInfoUseCase: GetCampaignInfoUseCase,
    private val fusedLocationProviderClient: LocationProvider,
    private val getMelvoRixUseCase: GetPinnedMissionUseCase,
    private val getRegionUseCase: RegionAtPositionUseCase,
) : BaseViewModel() {
    /**
     * Stays null until the first contents load that returns products; the update in loadRegionInfo
     * leaves null untouched, so a mission panel is only shown once this holds a value.
     */
    private val _products = MutableStateFlow<HomeUiState?>(null)
    val products = _products.asStateFlow()
    private val _contents = MutableStateFlow<List<Any>>(emptyList())
    val contents = _contents.asStateFlow()
    private val _searchResult = MutableStateFlow<Resource<ProductSearchResponse>?>(null)
    /**
     * A shared flow with no replay, so an event emitted while nobody collects is not delivered to
     * later collectors.
     */
    private val _eventChannel = MutableSharedFlow<IdleType>()
    val event = _eventChannel.asSharedFlow()
    private val _campaignInfoChannel =
        MutableStateFlow<GetCampaignInfoUseCase.Result>(GetCampaignInfoUseCase.Result.Empty)
    val campaignInfo = _campaignInfoChannel.asStateFlow()

    val searchResultStateFlow: StateFlow<Resource<ProductSearchResponse>?>
        get() = _searchResult

    /**
     * The check flag is passed straight into the use case parameters; loadBanners passes true and
     * refreshWithLocale passes false.
     */
    private suspend fun loadContents(
        context: Context,
        distance: Int,
        tag: BannerTag,
        check: Boolean,
    ) {
        if (!NetworkUtils.isConnected(context)) {
            _eventChannel.emit(IdleType.NETWORK_OFFLINE)
            return
        }
        val date = DateTime.now().millis

        when (val data = getIdleKHContentsUseCase.execute(
            IdleKHContentsParam(
                date,
                fusedLocationProviderClient,
                distance,
                tag,
                check)
        )) {
            is Resource.Success -> {
                val value = data.data

                // A search is logged only when a pickup is known, and its success flag is whether
                // products are non-null, so a pickup with null products logs a failed search.
                value.pickUp?.let { pickUp ->
                    val searchModel = PrepareProductSearch(
                        isNa = true,
                        pickUp = pickUp,
                        wayPoint = null,
                        destination = SelectedPlace.NotAvailable.NA_DESTINATION
                    )
                    value.products?.let {
                        tadaEventLogger.logProductSearch(searchModel, true)
                    } ?: tadaEventLogger.logProductSearch(searchModel, false)
                }
                // Non-null products publish the whole state together with its contents list; null
                // products emit RETRY and leave the previous state and contents in place.
                value.products?.let {
                    _products.emit(value)
                    _contents.value = data.data.contents
                } ?: _eventChannel.emit(IdleType.RETRY)
            }
            else -> _eventChannel.emit(IdleType.RETRY)
        }
    }

    suspend fun refreshWithLocale(context: Context, distance: Int, tag: BannerTag, locale: Locale) {
        // This load suspends until it finishes, so the products state is already set when
        // loadRegionInfo starts and can receive the panel.
        loadContents(context, distance, tag, false)
        loadRegionInfo(locale)
    }

    fun loadCampaignInfo(){
        viewModelScope.launch {
            val data = getCampaignInfoUseCase.execute(GetCampaignInfoUseCase.Param(true))
            // A success that carries null data is treated the same as a failure and resets the
            // campaign info to Empty.
            val panelState = when(data){
                is BookingOutcome.Success -> data.data ?: GetCampaignInfoUseCase.Result.Empty
                else -> GetCampaignInfoUseCase.Result.Empty
            }
            _campaignInfoChannel.value = panelState
        }
    }
    fun loadBanners(
        context: Context,
        distance: Int,
        tag: BannerTag,
    ) {
        safeLaunch(viewModelScope) {
            loadContents(context, distance, tag, true)
        }
    }

    fun loadRegionInfo(locale: Locale) {
        viewModelScope.launch {
            try {
                // Any exception from the location, region or mission lookups is caught below and
                // only printed, so the products state is left unchanged.
                val location: Location = fusedLocationProviderClient.getCurrentLocation()
                val regionData = getRegionUseCase.execute(
                    RegionAtPositionUseCase.Params(
                            TadaLatLng(location.latitude, location.longitude)
                    )
                )
                val region: RegionModel = when(regionData){
                    is Resource.Success -> {
                        regionData.data
                    }
                    else -> return@launch
                }
                // When the region has no city code, the SG_SIN code is used for the mission
                // lookup.
                val cityCode = region.cityCode ?: CityCode.SG_SIN.code

                val melvoRixData = getMelvoRixUseCase(
                    GetPinnedMissionUseCase.Params(
                        region
                            .region
                            ?.code.orEmpty(),
                        cityCode,
                        locale
                    )
                )
                val value: MissionPanelState? = when(melvoRixData){
                    is Result.Success -> melvoRixData.data
                    else -> null
                }
                // A failed mission lookup sets an inactive MissionPanelState(false, null) and does
                // not keep the earlier panel, while a null state stays null.
                _products.update { state ->
                    state?.copy(panel = value ?: MissionPanelState(false, null))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun searchRides(
        pickUp: LocationInfoModel,
        destination: LocationInfoModel,
        isNa: Boolean,
    ) {
        // Loading is set synchronously before the coroutine starts, so observers see it at once.
        _searchResult.value = Resource.Loading
        // The search path depends only on the destination's place id. A destination of
        // "SG_TAXI_NA" runs the ride search with just the pickup and true. Any other destination
        // runs the base search, where the isNa argument is forwarded.
        val searchPrepare = PrepareProductSearch(
            isNa = destination.googlePlaceId == "SG_TAXI_NA",
            pickUp = pickUp,
            wayPoint = null,
            destination = destination
        )
        safeLaunch(viewModelScope) {
            val resource = if(searchPrepare.isNa){
                searchRideProductUseCase.executeSafely(
                    SearchRideProductUseCase.Param(searchPrepare.pickUp,
                        true
                    ))
            }else searchBaseProductUseCase.executeSafely(SearchBaseProductUseCase.Param(searchPrepare.getLocations(), isNa))
            when(resource){
                is Resource.Success -> {
                    val value = resource.data
                    tadaEventLogger.logProductSearch(searchPrepare, true)
                    // Only valid products are kept; for example, three products with one invalid
                    // publish a result holding two.
                    val filteredProducts = value.products.filter { it.isValid }
                    val result = value.copy(
                        products = filteredProducts
                    )
                    _searchResult.value = Resource.Success(result)
                }
                is Resource.DataResultError -> {
                    tadaEventLogger.logProductSearch(searchPrepare, false)
                    _searchResult.value = resource
                }
                Resource.Loading -> {
                    _searchResult.value = resource
                }
                else -> {}
            }
        }
    }
}
