/*
 * Drives a map screen where the user picks a location. It reads a Parameter from saved state and
 * keeps the selected position in mapContentsTrigger. Each new position fetches places, a polygon
 * and points of interest, and for pickup also nearby drivers. When no place or POI matches, it
 * reverse geocodes the position instead. Results go into mapUiState and uiState, which the
 * fragment reads through many derived flows, while one-off actions (errors, recentering, closing,
 * location requests) go out on shared flows. Device location updates feed selectedLatLngState only
 * while the location mode is On and the screen is not a POI selection.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import android.location.Location
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.domain.model.Country as CountryRegion
import app.domain.model.PlaceType2 as MapSearchPlaceType
import app.domain.model.PlaceSubtype as PoiCategory
import extensions.hasItems
import extensions.hasText
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceType as LocationPlaceType
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.isEqualLatLng
import io.cyvenor.tada.rider.model.map.isInvalidLocation
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract.Parameter
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import androidx.lifecycle.LiveData
import app.dialog2.PickupLocationDialog
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import label.PlaceLabel
import app.location4.FusedLocationProviderClient2
import app.location4.LocationRequestConfig
import app.location4.LocationUpdateListener
import com.google.android.gms.location.Priority
import logging.Logger
import mapmode.MapMode
import app.location10.ImageUiModel
import app.location10.LocationMapper
import app.location10.MapContentsUiModel
import app.location10.PolygonUiModel
import app.place2.NearbyPlacesUseCase
import app.ride2.LocationMode
import app.ride2.PoiType
import app.preferences.PreferenceStorage
import app.resource.ResourceHelper
import resource.Resource
import result.DataResult
import app.ride.LoadAvailableConfigUseCase
import app.ride.NearByDriversUseCase
import app.ride.RideByLatLngUseCase
import app.channel.GetReverseGeocodeUseCase

/**
 * The SavedStateHandle is used only while the object is built, to read parameter, and is not kept.
 * Hilt supplies every other dependency.
 */
@HiltViewModel
class LocationSelectViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val preference: PreferenceStorage,
    private val resourceProvider: ResourceHelper,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val getLocationSelectMapContentsUseCase: NearbyPlacesUseCase,
    private val getNearByDriversUseCase: NearByDriversUseCase,
    private val getAvailableConfigUseCase: LoadAvailableConfigUseCase,
    private val getRegionUseCase: RideByLatLngUseCase
) : BaseViewModel() {
    companion object {}

    /**
     * Filled only by a successful loadAvailableConfig. fetchNearByDrivers loads it only while it
     * is null, so a failed load is tried again on the next driver fetch.
     */
    private var availableConfig: AvailableConfigResponse? = null
    /**
     * Written by updateRegionForLocations, and only after both positions pass the validity check.
     */
    private var myLocation: TadaLatLng? = null
    /**
     * The id of the place in the latest successful map-contents result, or null when that result
     * had no place; getLastFetchId exposes it.
     */
    private var lastFetchId: Long? = null
    /**
     * Each of these jobs is cancelled before it is replaced, so at most one request of each kind
     * runs at a time.
     */
    private var mapContentsJob: Job? = null
    private var nearByDriversJob: Job? = null
    private var reverseGeocodeJob: Job? = null

    /**
     * Read once at construction. When it is null, init skips its setup and the screen asks for the
     * current location.
     */
    private val parameter: Parameter? =
        savedStateHandle.get<Parameter>("EXTRA_FRAGMENT_PARAMETER")
    /**
     * Null for every parameter that is not SelectPoi, which makes subPlaces and pois null as well.
     */
    private val poiType: Parameter.SelectPoi.Type? = (parameter as? Parameter.SelectPoi)?.type
    /**
     * Non-null only for a SubPlace type; the mapped list is passed unchanged to every
     * nearby-places request.
     */
    private val subPlaces = (poiType as? Parameter.SelectPoi.Type.SubPlace)?.subPlaceList?.map {
        LocationMapper.toPlaceModel(it)
    }
    /**
     * Non-null only for an Airport type, taken from the gate model's POI list.
     */
    private val pois = (poiType as? Parameter.SelectPoi.Type.Airport)?.poisGateModel?.pois?.map {
        LocationMapper.toPlaceModel(it)
    }

    /**
     * A StateFlow that compares by data-class equality, so writing an equal trigger starts no new
     * fetch. A null position means nothing is fetched.
     */
    private val mapContentsTrigger =
        MutableStateFlow(MapContentsTriggerParam())
    private val mapUiState = MutableStateFlow(MapContentsUiModel())
    private val uiState = MutableStateFlow(LocationSelectUiState())
    /**
     * The JVM name keeps this property's getter from clashing with the getUiStateFlow() function,
     * which has the same JVM signature.
     */
    @get:JvmName("getUiStateFlowValue")
    val uiStateFlow: StateFlow<LocationSelectUiState> = uiState.asStateFlow()
    /**
     * These shared flows have no replay or buffer, so an event emitted while nothing collects is
     * dropped.
     */
    private val errorEvents = MutableSharedFlow<LocationSelectError>()
    private val errorEventsFlow: SharedFlow<LocationSelectError> = errorEvents.asSharedFlow()
    private val recenterEvents = MutableSharedFlow<Unit>()
    private val recenterEventsFlow: SharedFlow<Unit> = recenterEvents.asSharedFlow()
    private var cachedLocations = ArrayList<LocationInfoModel>()
    private val reloadEvents =
        MutableSharedFlow<Unit>()
    /**
     * Stored as List<Any>; nearByDriversFlow keeps only the NearByDriverResponse elements.
     */
    private val nearbyDrivers = MutableStateFlow<List<Any>>(emptyList())
    private val isEvAvailable = MutableStateFlow(false)
    private val availableLocationEvents = MutableSharedFlow<LocationInfoModel>()
    /**
     * setMapMode replaces only the second element and keeps the first.
     */
    private val mapModes = MutableStateFlow<Pair<MapMode, MapMode>>(MapMode.Default(0) to MapMode.Default(0))
    private val myLocationEvents = MutableSharedFlow<Unit>()
    private val myLocationEventsFlow: SharedFlow<Unit> = myLocationEvents.asSharedFlow()
    /**
     * Either Hide or Show with an image; resetSearchState checks this to decide whether a back
     * action closes the image or the screen.
     */
    private val mapStatus = MutableStateFlow<ImageState>(ImageState.Hide)
    private val mapStatusFlow: StateFlow<ImageState> = mapStatus.asStateFlow()
    private val refreshEvents = MutableSharedFlow<Unit>()
    private val closeEvents = MutableSharedFlow<Unit>()
    private val noRegionEvents = MutableSharedFlow<Unit>()
    /**
     * Remembered so that resumeLocationUpdates restarts updates only when the mode was On.
     */
    private var locationMode: LocationMode = LocationMode.Off

    /**
     * Starts true; init then sets it from whether the parameter carried an initial location.
     */
    private val needsCurrentLocation = MutableStateFlow(true)
    /**
     * The latest device location, cleared to null by stopLocationUpdates.
     */
    private val selectedLatLngState = MutableStateFlow<TadaLatLng?>(null)
    private val selectedLatLngFlow: StateFlow<TadaLatLng?> = selectedLatLngState.asStateFlow()

    /**
     * The same object is passed to both request and removal, so removeLocationUpdates stops
     * exactly these updates.
     */
    private val locationCallback = object : LocationUpdateListener {
        override fun onLocationUnavailable() {
        }

        override fun onLocationResult(result: Location) {
            val newLatLng = result.toLatLng()
            val current = selectedLatLngState.value
            // A fix equal to the current one by isEqualLatLng is skipped. When current is null,
            // for example after a stop, the next fix is always emitted.
            if (current != null && current.isEqualLatLng(newLatLng)) return
            viewModelScope.launch {
                selectedLatLngState.emit(newLatLng)
            }
        }
    }

    /**
     * The search type is written into uiState and the trigger before collection starts, so the
     * first trigger seen already carries it. The initial position is null, so nothing is fetched
     * until a position is set.
     */
    init {
        parameter?.let { param ->
            setHasInitialLocation(hasInitialLocation = param.initialLocation != null)
            uiState.update { state -> state.copy(searchPlaceType = param.searchPlaceType) }
            // shouldFetchNearByPois is true only for SearchMap. With no parameter, the default of
            // true stays.
            mapContentsTrigger.update { state ->
                state.copy(
                    searchPlaceType = param.searchPlaceType,
                    shouldFetchNearByPois = param is Parameter.SearchMap
                )
            }
        }
        // A parameter with an initial location sets this to false; a missing parameter or location
        // sets it to true.
        setNeedsCurrentLocation(parameter?.initialLocation == null)
        observeMapContentsTrigger()
    }

    /**
     * POI selection screens never request device updates. Updates are delivered on the main
     * looper, so locationCallback runs on the main thread.
     */
    private fun startLocationUpdates() {
        if (parameter is Parameter.SelectPoi) return
        val cfg = LocationRequestConfig(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 1000L, 500L)
        fusedLocationProviderClient.requestLocationUpdates(cfg, locationCallback, Looper.getMainLooper())
    }

    private fun stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        // Clearing the value lets collectors see that tracking stopped, and it makes the next fix
        // after a restart pass the equality check.
        selectedLatLngState.value = null
    }

    /**
     * An exhaustive when over the category, so a new category fails to compile until it is mapped
     * here.
     */
    private fun PoiCategory.toPoiType(): PoiType = when (this) {
        PoiCategory.NearBy -> PoiType.NearBy
        PoiCategory.RestrictedArea -> PoiType.RestrictedArea
        PoiCategory.SubPlace -> PoiType.SubPlace
        PoiCategory.Airport -> PoiType.Airport
    }

    private fun updateSelectedPosition(position: TadaLatLng) {
        // Only the position changes; the search type and POI flag stay as init set them.
        if (mapContentsTrigger.value.position == position) return
        mapContentsTrigger.update { it.copy(position = position) }
    }

    private suspend fun loadAvailableConfig() {
        val result = getAvailableConfigUseCase.executeSafely(LoadAvailableConfigUseCase.Params(fusedLocationProviderClient))
        // On any other result nothing changes: availableConfig stays null and isEvAvailable keeps
        // its last value.
        if (result is Resource.SuccessState) {
            availableConfig = result.data
            // No config (the backend answered with none) offers no EV.
            isEvAvailable.value = result.data?.evAvailable ?: false
        }
    }

    /**
     * The previous map-contents job and any pending reverse geocode are cancelled first, so
     * results for an old position cannot overwrite state for the new one. transformLatest passes
     * on only Success data and sets the loading flag on each result. collectLatest drops work on
     * older contents once newer ones arrive.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun fetchMapContents(position: TadaLatLng, region: CountryRegion, trigger: MapContentsTriggerParam) {
        mapContentsJob?.cancel()
        reverseGeocodeJob?.cancel()
        mapContentsJob = viewModelScope.launch {
            getLocationSelectMapContentsUseCase.execute(
                NearbyPlacesUseCase.Params(
                    position.latitude,
                    position.longitude,
                    resourceProvider.getLanguage(),
                    trigger.searchPlaceType.toMapSearchPlaceType(),
                    region,
                    trigger.shouldFetchNearByPois,
                    subPlaces,
                    pois
                )
            ).transformLatest { result ->
                loading.value = result is DataResult.Loading
                // Only successful contents go downstream; errors are logged
                when (result) {
                    is DataResult.Success -> emit(result.data)
                    is DataResult.Error -> result.error?.message?.let { message ->
                        Logger.error("__GetLocationSelectMapContentsUseCase Error: $message")
                    }
                    DataResult.Loading -> Unit
                }
            }.collectLatest { contents ->
                lastFetchId = contents.place?.id
                // Built from the result's restricted-area polygon; its vertices use the file-level
                // Coordinates.toLatLng extension.
                val polygon = contents.polygon?.let { area ->
                    PolygonUiModel(area.id, area.coordinates.map { it.toLatLng() }, area.isRestricted)
                }
                val detail = contents.place?.detail
                // Matches only when the selected position equals an entrance's coordinates
                // exactly, as when the entrance itself was picked.
                val entrance = detail?.entrances?.firstOrNull {
                    position == TadaLatLng(it.latitude, it.longitude)
                }
                // Image precedence: the matched entrance's image, then the place detail's image,
                // else none. Missing text fields become empty strings.
                val image = if (entrance?.imageUrl != null) {
                    ImageUiModel(entrance.imageUrl ?: "", entrance.title, entrance.description ?: "")
                } else if (detail?.imageUrl != null) {
                    ImageUiModel(detail.imageUrl ?: "", detail.title ?: "", detail.description ?: "")
                } else {
                    null
                }
                // Keyed by PoiType. If two categories mapped to the same type, toMap would keep
                // the last one.
                val poiMap = contents.pois.map { (category, items) ->
                    category.toPoiType() to items.map { LocationMapper.toLocationInfoModel(it) }
                }.toMap()
                // The first POI in any category whose position equals the selected position. The
                // iteration order of the map decides which one wins on ties.
                val selectedPoi = poiMap.values.flatten().firstOrNull { it.toLatLng() == position }
                val isSelectedPoi = selectedPoi != null
                // A position on a POI with nothing selected yet (a place picked from the search)
                // selects that POI, as a click on its marker does.
                if (selectedPoi != null && uiState.value.selectedLocationInfo == null) setSelectedLocation(selectedPoi)
                // copy takes these positionally, so it relies on the order of MapContentsUiModel's
                // first three constructor parameters.
                mapUiState.update { it.copy(polygon, image, poiMap) }
                // The place label changes only when a POI matched; otherwise the previous label is
                // kept.
                uiState.update { state ->
                    state.copy(
                        placeLabel = if (isSelectedPoi) PlaceLabel.TadaPlace else getUiStateFlow().value.placeLabel,
                        selectablePois = poiMap[PoiType.RestrictedArea] ?: if (parameter is Parameter.SelectPoi) {
                            when (parameter.type) {
                                is Parameter.SelectPoi.Type.SubPlace -> poiMap[PoiType.SubPlace] ?: emptyList()
                                is Parameter.SelectPoi.Type.Airport -> poiMap[PoiType.Airport] ?: emptyList()
                            }
                        } else {
                            emptyList()
                        },
                        hasNearByPois = contents.place?.detail?.entrances?.isNotEmpty()
                            ?: if (parameter is Parameter.SelectPoi) {
                                when (parameter.type) {
                                    is Parameter.SelectPoi.Type.SubPlace ->
                                        poiMap[PoiType.SubPlace]?.hasItems() == true
                                    is Parameter.SelectPoi.Type.Airport ->
                                        poiMap[PoiType.Airport]?.hasItems() == true
                                }
                            } else {
                                false
                            }
                    )
                }
                // Reverse geocoding is the fallback when neither a known place nor a matching POI
                // came back.
                if (contents.place == null && !isSelectedPoi) {
                    reverseGeocode(position)
                }
            }
        }
    }

    /**
     * Called only for pickup searches. The config load runs inside the job, so cancelling the job
     * also cancels a pending config load.
     */
    private fun fetchNearByDrivers(position: TadaLatLng, region: CountryRegion) {
        nearByDriversJob?.cancel()
        nearByDriversJob = viewModelScope.launch {
            if (availableConfig == null) {
                loadAvailableConfig()
            }
            val searchMap = parameter as? Parameter.SearchMap
            // An unknown region code falls back to Singapore. Product fields are sent only for a
            // SearchMap parameter and are null otherwise.
            val result = getNearByDriversUseCase.executeSafely(
                NearByDriversUseCase.Params(
                    position.latitude,
                    position.longitude,
                    Region.fromCode(region.code) ?: Region.SINGAPORE,
                    searchMap?.productTypeEnum,
                    searchMap?.product
                )
            )
            // A failed request keeps the previous drivers list.
            if (result is Resource.SuccessState) {
                nearbyDrivers.value = result.data
            }
        }
    }

    /**
     * Skips invalid positions and POI selection screens, and replaces any reverse geocode still in
     * flight.
     */
    private fun reverseGeocode(position: TadaLatLng) {
        if (position.isInvalidLocation()) return
        if (parameter is Parameter.SelectPoi) return
        reverseGeocodeJob?.cancel()
        reverseGeocodeJob = viewModelScope.launch {
            // Clears the selection before the request so no stale address shows meanwhile. A null
            // argument leaves the trigger unchanged.
            setSelectedLocation(null)
            val languageTags = AppCompatDelegate.getApplicationLocales().toLanguageTags()
            // When the app has no locales set, the tag list is blank and the fallback comes from
            // the resource helper.
            val language = languageTags.ifBlank { resourceProvider.getString(2131822080) }
            val isPoiReport = parameter?.searchPlaceType == SearchPlaceType.POI_REPORT
            val result = getReverseGeocodeUseCase.executeSafely(
                GetReverseGeocodeUseCase.Params(position.latitude, position.longitude, language, false, isPoiReport)
            )
            when (result) {
                is Resource.SuccessState -> {
                    val location = result.data.location
                    // If the place type is not the TADA_PLACE code, the label is PlaceName when
                    // the place has a name and Address otherwise; the TADA_PLACE code gets the
                    // TadaPlace label. For example, a geocoded street with an empty placeName gets
                    // Address.
                    val label = if (location.placeType != LocationPlaceType.TADA_PLACE.code) {
                        if (location.placeName.hasText()) PlaceLabel.PlaceName else PlaceLabel.Address
                    } else {
                        PlaceLabel.TadaPlace
                    }
                    // selectablePois is emptied because a geocoded point has no POIs to choose
                    // from.
                    uiState.update {
                        it.copy(
                            selectedLocationInfo = result.data.location,
                            placeLabel = label,
                            selectablePois = emptyList()
                        )
                    }
                }
                is Resource.ErrorState -> {
                    // Uses the server message when there is one, otherwise the generic error.
                    val error = result.error?.message?.let { LocationSelectError.Message(it) }
                        ?: LocationSelectError.Generic
                    errorEvents.emit(error)
                }
                is Resource.LoadingState -> Unit
            }
        }
    }

    /**
     * collectLatest stops work for an older trigger, but fetchMapContents and fetchNearByDrivers
     * launch their own jobs. Those are stopped by the cancel calls at their start, not by
     * collectLatest.
     */
    private fun observeMapContentsTrigger() {
        viewModelScope.launch {
            mapContentsTrigger.collectLatest { trigger ->
                val position = trigger.position ?: return@collectLatest
                // The region comes from the stored current region's country, and falls back to
                // Singapore when it is missing or unknown.
                val region = CountryRegion.fromCountry(preference.getCurrentRegion()?.country)
                    ?: CountryRegion.SINGAPORE
                fetchMapContents(position, region, trigger)
                if (trigger.searchPlaceType == SearchPlaceType.PICKUP) {
                    fetchNearByDrivers(position, region)
                }
            }
        }
    }

    /**
     * Resuming restarts updates only when the mode is On, while pausing always stops them and
     * clears the last fix.
     */
    fun resumeLocationUpdates() {
        if (locationMode == LocationMode.On) startLocationUpdates()
    }

    fun pauseLocationUpdates() {
        stopLocationUpdates()
    }

    fun showMapStatusImage(imageUiModel: ImageUiModel) {
        viewModelScope.launch { mapStatus.emit(ImageState.Show(imageUiModel)) }
    }

    /**
     * Emits without changing the selection; the collector decides what to do with the location.
     */
    fun selectAvailableLocation(availableLocation: LocationInfoModel) {
        viewModelScope.launch { availableLocationEvents.emit(availableLocation) }
    }

    fun setNeedsCurrentLocation(value: Boolean) {
        needsCurrentLocation.value = value
    }

    /**
     * The mode is stored before starting or stopping, so a later resume follows it.
     */
    fun setLocationMode(mode: LocationMode) {
        locationMode = mode
        when (mode) {
            LocationMode.On -> startLocationUpdates()
            LocationMode.Off -> stopLocationUpdates()
        }
    }

    fun setHasInitialLocation(hasInitialLocation: Boolean) {
        // The my-location button shows only while an initial location is known; onMyLocationClick
        // turns it off.
        uiState.update { it.copy(myLocationButtonVisibility = hasInitialLocation) }
    }

    fun setParameter(parameter: Parameter?) {
        // Stores the value in the UI state only; the parameter read at construction, which drives
        // fetching, does not change.
        uiState.update { it.copy(param = parameter) }
    }

    /**
     * A one-to-one mapping, except that POI_REPORT becomes PLACE_REPORT.
     */
    fun SearchPlaceType.toMapSearchPlaceType(): MapSearchPlaceType = when (this) {
        SearchPlaceType.PICKUP -> MapSearchPlaceType.PICKUP
        SearchPlaceType.WAY_POINT -> MapSearchPlaceType.WAY_POINT
        SearchPlaceType.DESTINATION -> MapSearchPlaceType.DESTINATION
        SearchPlaceType.POI_REPORT -> MapSearchPlaceType.PLACE_REPORT
    }

    fun setLoadingFlag(flag: Boolean) {
        // Despite its name, this writes the cameraMove field of the UI state.
        uiState.update { it.copy(cameraMove = flag) }
    }

    /**
     * A null argument only clears the selection. A location also moves the trigger, which starts a
     * fetch. When fetchMapContents then selects a POI, it does so only while the selection is
     * null, and the position is already set, so it cannot loop.
     */
    fun setSelectedLocation(info: LocationInfoModel?) {
        uiState.update { it.copy(selectedLocationInfo = info) }
        info?.let { updateSelectedPosition(it.toLatLng()) }
    }

    fun setMapMode(mode: MapMode) {
        mapModes.value = getMapModeFlow().value.first to mode
    }

    fun updateRegionForLocations(myLocationLatLng: TadaLatLng, selectedLocationLatLng: TadaLatLng) {
        // The region check runs only when both positions are valid and the selected one is not
        // already the current trigger position.
        if (myLocationLatLng.isInvalidLocation() || selectedLocationLatLng.isInvalidLocation()) return
        if (mapContentsTrigger.value.position == selectedLocationLatLng) return
        this.myLocation = myLocationLatLng

        viewModelScope.launch {
            // The two region lookups run one after the other in the same coroutine.
            val myRegionResult = getRegionUseCase.executeSafely(RideByLatLngUseCase.LatLngParam(myLocationLatLng))
            val selectedRegionResult =
                getRegionUseCase.executeSafely(RideByLatLngUseCase.LatLngParam(selectedLocationLatLng))
            val regionCode = (myRegionResult as? Resource.SuccessState)?.data?.cityCode
            // A failed lookup or an empty city code for the user's own location ends the check
            // with a no-region event.
            if (regionCode.isNullOrEmpty()) {
                noRegionEvents.emit(Unit)
                return@launch
            }
            when (selectedRegionResult) {
                is Resource.SuccessState -> {
                    // The position is accepted only when both points share a city code. If the
                    // user is in one city and the selected point is in another, an
                    // UnsupportedRegion error goes out and the map is recentered.
                    if (regionCode == selectedRegionResult.data?.cityCode) {
                        updateSelectedPosition(selectedLocationLatLng)
                    } else {
                        errorEvents.emit(LocationSelectError.UnsupportedRegion)
                        recenterEvents.emit(Unit)
                    }
                }
                is Resource.ErrorState -> {
                    // The error code unsupported_region becomes UnsupportedRegion; any other error
                    // becomes a message, which is empty when the server gave none.
                    val error = if (selectedRegionResult.error?.code == "unsupported_region") {
                        LocationSelectError.UnsupportedRegion
                    } else {
                        LocationSelectError.Message(selectedRegionResult.error?.message ?: "")
                    }
                    errorEvents.emit(error)
                    recenterEvents.emit(Unit)
                }
                is Resource.LoadingState -> Unit
            }
        }
    }

    fun showMapStatusIdle() {
        viewModelScope.launch { mapStatus.emit(ImageState.Hide) }
    }

    fun getNeedsCurrentLocation(): StateFlow<Boolean> = needsCurrentLocation.asStateFlow()

    fun getIsEvAvailable(): StateFlow<Boolean> = isEvAvailable.asStateFlow()

    fun getNoRegionEventsFlow(): SharedFlow<Unit> = noRegionEvents.asSharedFlow()

    fun getRefreshEventsFlow(): SharedFlow<Unit> = refreshEvents.asSharedFlow()

    fun getMapStatusFlow(): StateFlow<ImageState> = mapStatusFlow

    fun getMapModeFlow(): StateFlow<Pair<MapMode, MapMode>> =
        mapModes.asStateFlow()

    fun getSelectedLatLngFlow(): StateFlow<TadaLatLng?> = selectedLatLngFlow

    fun getMapUiStateFlow(): StateFlow<MapContentsUiModel> = mapUiState.asStateFlow()

    fun getNearbyDriversFlow(): StateFlow<List<Any>> =
        nearbyDrivers.asStateFlow()

    fun getCloseEventsFlow(): SharedFlow<Unit> = closeEvents.asSharedFlow()

    fun getLastFetchId() = lastFetchId

    /**
     * Removes the listener when the view model ends, so the location client no longer holds
     * locationCallback.
     */
    override fun onCleared() {
        super.onCleared()
        stopLocationUpdates()
    }

    fun getAvailableLocationEventsFlow(): SharedFlow<LocationInfoModel> =
        availableLocationEvents.asSharedFlow()

    fun getErrorEventsFlow(): SharedFlow<LocationSelectError> = errorEventsFlow

    fun getRecenterEventsFlow(): SharedFlow<Unit> = recenterEventsFlow

    fun getMyLocationEventsFlow(): SharedFlow<Unit> = myLocationEventsFlow

    fun getReloadEvents(): SharedFlow<Unit> = reloadEvents.asSharedFlow()

    fun getUiStateFlow(): StateFlow<LocationSelectUiState> = uiStateFlow

    /**
     * The early return makes one back action close only the image, not the screen too.
     */
    fun resetSearchState() {
        // An open image is closed first; otherwise a close event is sent
        if (mapStatusFlow.value is ImageState.Show) {
            showMapStatusIdle()
            return
        }
        viewModelScope.launch { closeEvents.emit(Unit) }
    }

    fun refreshUiState() {
        viewModelScope.launch { refreshEvents.emit(Unit) }
    }

    fun clearSearchState() {
        // Sets the flag; nothing in this class sets it back.
        uiState.update { it.copy(isSearchCleared = true) }
    }

    fun onMyLocationClick() {
        viewModelScope.launch {
            // Hides the my-location button before asking the map to move to the device location.
            setHasInitialLocation(false)
            myLocationEvents.emit(Unit)
        }
    }

    /**
     * The defaults are a pickup search with nearby POIs fetched and no position, so nothing is
     * fetched yet.
     */
    data class MapContentsTriggerParam(
        val position: TadaLatLng? = null,
        val searchPlaceType: SearchPlaceType = SearchPlaceType.PICKUP,
        val shouldFetchNearByPois: Boolean = true
    )

    // The members below are what LocationSelectFragment reads.
    private val loading = MutableStateFlow(false)
    private val locationEnableRequests = MutableSharedFlow<Unit>()
    private val locationDisableRequests = MutableSharedFlow<Unit>()
    private val dialogs = MutableSharedFlow<PickupLocationDialog?>()
    private val zoomRequests = MutableSharedFlow<Float>()
    private val clearMarkersEvents = MutableSharedFlow<Unit>()
    private val parameterRequests = MutableSharedFlow<Unit>()
    /**
     * Holds the last zoom reported by the fragment through updateZoom.
     */
    private var zoom: Float? = null

    val loadingCount: LiveData<Int> get() = loadingCountLiveData
    val isLoading: StateFlow<Boolean> = loading.asStateFlow()
    val needsCurrentLocationFlow: StateFlow<Boolean> = needsCurrentLocation.asStateFlow()
    /**
     * distinctUntilChanged passes a polygon only when it differs from the last one, not on every
     * map update.
     */
    val restrictedAreaFlow: Flow<PolygonUiModel?> = mapUiState.map { it.polygonUiModel }.distinctUntilChanged()
    /**
     * Each flow emits that type's POIs, or an empty list when the type is absent.
     */
    val restrictedAreaLocationsFlow: Flow<List<LocationInfoModel>> = poisOf(PoiType.RestrictedArea)
    val nearByLocationsFlow: Flow<List<LocationInfoModel>> = poisOf(PoiType.NearBy)
    val subPlaceLocationsFlow: Flow<List<LocationInfoModel>> = poisOf(PoiType.SubPlace)
    val airportLocationsFlow: Flow<List<LocationInfoModel>> = poisOf(PoiType.Airport)
    // Sent once the new points of interest are in, so the fragment snaps to the nearest marker.
    val markersChangedFlow: Flow<Unit> = mapUiState.map { it.poiTypes }.distinctUntilChanged().map { }
    /**
     * Elements that are not NearByDriverResponse are dropped.
     */
    val nearByDriversFlow: Flow<List<NearByDriverResponse>> = nearbyDrivers.map { it.filterIsInstance<NearByDriverResponse>() }
    val locationEnableRequestFlow: SharedFlow<Unit> = locationEnableRequests.asSharedFlow()
    val locationDisableRequestFlow: SharedFlow<Unit> = locationDisableRequests.asSharedFlow()
    val dialogFlow: SharedFlow<PickupLocationDialog?> = dialogs.asSharedFlow()
    /**
     * Fires true for each my-location event, whether from onMyLocationClick or recenterMap.
     */
    val myLocationRequestFlow: Flow<Boolean> = myLocationEvents.map { true }
    /**
     * Shares the same source as getRefreshEventsFlow, so refreshUiState reaches both.
     */
    val poisRefreshFlow: SharedFlow<Unit> = refreshEvents.asSharedFlow()
    val zoomRequestFlow: SharedFlow<Float> = zoomRequests.asSharedFlow()
    // Each new selected position ends a camera move, after which the fragment reports its zoom.
    val cameraIdleFlow: Flow<Unit> = mapContentsTrigger.map { it.position }.filterNotNull().distinctUntilChanged().map { }
    val clearMarkersFlow: SharedFlow<Unit> = clearMarkersEvents.asSharedFlow()
    val parameterRequestFlow: SharedFlow<Unit> = parameterRequests.asSharedFlow()
    /**
     * Emits only non-null addresses, and does not repeat the same one.
     */
    val addressFlow: Flow<String> = uiState.map { it.selectedLocationInfo?.address }.filterNotNull().distinctUntilChanged()
    val closeEventFlow: SharedFlow<Unit> = closeEvents.asSharedFlow()

    private fun poisOf(type: PoiType): Flow<List<LocationInfoModel>> =
        mapUiState.map { (it.poiTypes[type] as? List<*>)?.filterIsInstance<LocationInfoModel>() ?: emptyList() }
            .distinctUntilChanged()

    /**
     * The fragment answers the request by checking the location permission and then turning the
     * location mode on.
     */
    fun runListenLocationUpdates() {
        // Only emits a request; updates start once the fragment calls setLocationMode with On.
        viewModelScope.launch { locationEnableRequests.emit(Unit) }
    }

    fun updateZoom(zoom: Float) {
        // Only stores the value; nothing else in this class reacts to it.
        this.zoom = zoom
    }

    /**
     * Drops the selection and moves the map back to the device location.
     */
    fun recenterMap() {
        // Clears only the selection; the trigger position stays, so no fetch starts until a new
        // position is set.
        uiState.update { it.copy(selectedLocationInfo = null) }
        viewModelScope.launch { myLocationEvents.emit(Unit) }
    }
}

// A restricted area's vertex as a map position.
private fun app.domain.model.Coordinates.toLatLng(): TadaLatLng = TadaLatLng(latitude, longitude)
