/*
 * Holds the state of a map screen where a rider picks a booking location, exposing one
 * LocationUiState flow that public methods change through copy updates. Map fetching is driven
 * separately: methods that move the chosen position write it into a trigger flow, and an observer
 * started in init reacts by loading map contents and, for pickup, nearby drivers. Map contents can
 * in turn start a reverse geocode when the position matches no known place. Each of the three
 * fetches keeps its Job and cancels the older one on restart, so only results for the latest
 * position reach the state. Device positions arrive through listener callbacks passed to
 * fusedLocationProviderClient.requestLocation.
 */
package io.cyvenor.tada.rider.view.booking.location

import android.location.Location
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import dl.FusedLocationProviderClient
import io.cyvenor.tada.rider.view.booking.location.LocationUpdateListener
import el.CarType
import app.domain.model.Country
import vehicle.EngineType
import gi.Result
import io.cyvenor.tada.rider.model.map.isInvalidLocation as isNullOrZero
import hm.ResourceProvider
import io.cyvenor.tada.R
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceType
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import io.cyvenor.tada.rider.view.booking.map.CameraUpdateType
import io.cyvenor.tada.rider.view.booking.map.MapStyle
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import io.cyvenor.tada.rider.view.booking.location.LocationImageDialogState
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectState
import io.cyvenor.tada.rider.view.booking.location.PlaceReportDetailState
import util.LogUtil
import app.channel.GetReverseGeocodeUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.location10.PolygonUiModel as BoundaryUiModel
import app.location10.ImageUiModel as LocationImageUiModel
import lq.MapMode
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import app.domain.model.PlaceType2 as LocationPlaceType
import app.domain.model.Country as MapCountry
import ti.Place
import app.place4.PlaceCategory
import tl.Preference
import vi.GetLocationSelectMapContentsUseCase
import io.cyvenor.tada.rider.view.booking.location.LocationUiState
import app.ride2.PoiType as MapPlaceType
import kotlin.text.isNullOrEmpty as isEmptyOrNull
import zk.GetAvailableConfigUseCase
import zk.GetNearByDriversUseCase
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import app.map.MapMarker

/**
 * Collaborators are injected. preference supplies the current region and stores the chosen place,
 * and resourceProvider supplies locale and string fallbacks.
 */
class LocationViewModel(
    private val preference: Preference,
    private val resourceProvider: ResourceProvider,
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val getLocationSelectMapContentsUseCase: GetLocationSelectMapContentsUseCase,
    private val getNearByDriversUseCase: GetNearByDriversUseCase,
    private val getAvailableConfigUseCase: GetAvailableConfigUseCase,
    private val getRegionUseCase: GetRegionUseCase,
) : BaseViewModel() {

    // 맵 콘텐츠 갱신을 트리거하기 위해 내부적으로 관리하는 데이터 클래스
    data class MapContentsTriggerParam(
        val position: TadaLatLng? = null,
        val searchPlaceType: SearchPlaceType = SearchPlaceType.PICKUP,
        val shouldFetchNearByPois: Boolean = true,
    )

    /**
     * Only this class writes the state. The screen reads it through uiState, and most methods
     * rebuild mapContentsState by copying the current value.
     */
    private val _uiState = MutableStateFlow(LocationUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A StateFlow emits only when the new value is not equal to the old one, so writing an equal
     * trigger param starts no fetch. The initial param has a null position, so nothing is fetched
     * until a position is set.
     */
    private val _trigger = MutableStateFlow(MapContentsTriggerParam())

    private var selectedLocationId: Long? = null
    /**
     * Filled lazily by fetchNearByDrivers. It stays null after a failed fetch, so the next driver
     * fetch tries again.
     */
    private var availableConfig: AvailableConfigResponse? = null
    /**
     * Last device position accepted by trackLocation.
     */
    private var currentLatLng: TadaLatLng? = null

    private var pendingRequests = ArrayList<Any>()

    /**
     * Handles to the running fetch coroutines, so a restart can cancel the previous run before
     * launching a new one.
     */
    private var mapContentsJob: Job? = null
    private var nearByDriversJob: Job? = null
    private var reverseGeocodeJob: Job? = null

    /**
     * Starts collecting the trigger at construction, so positions set by any later call are picked
     * up.
     */
    init {
        observeUiState()
    }

    // --- Public Functions ---

    fun handleRestrictedArea(event: RestrictedAreaEvent?) {
        // A null event clears the stored restriction, which lets selectLocation save places again.
        // An error message is shown only when it is non-empty.
        val errorMessage = event?.errorMessage
        _uiState.update { it.copy(restrictedAreaEvent = event) }
        errorMessage?.takeIf { it.isNotEmpty() }?.let { showErrorMessage(it) }
    }

    fun updateMapMode(mode: MapMode) {
        _uiState.update {
            it.copy(
                mapContentsState = uiState.value.mapContentsState.copy(
                    mapStyle = MapStyle.Custom(mode.value)
                )
            )
        }
    }

    /**
     * Checks that the selected point lies in the same city as the device. It uses the last known
     * location and gives up silently when either point is invalid.
     */
    fun trackLocation(selectedLocationLatLng: TadaLatLng) {
        fusedLocationProviderClient.requestLocation(onLastLocation = object : LocationUpdateListener {
            override fun onLocationChanged(location: Location?) {
                location ?: return
                val currentLatLng = location.toLatLng()
                if (currentLatLng == null || currentLatLng.isNullOrZero() || selectedLocationLatLng.isNullOrZero()) return

                // If the trigger already holds the selected point, it has been accepted before, so
                // no region check is repeated.
                val newCameraLatLng = _trigger.value.position
                if (newCameraLatLng == selectedLocationLatLng) return

                this@LocationViewModel.currentLatLng = currentLatLng
                viewModelScope.launch {
                    // Both region lookups run one after the other in the same coroutine. A failure
                    // of either is handled below rather than thrown.
                    val currentRegionResult = getRegionUseCase(GetRegionUseCase.Request(currentLatLng))
                    val selectedRegionResult = getRegionUseCase(GetRegionUseCase.Request(selectedLocationLatLng))
                    val currentCityCode = (currentRegionResult as? Resource.Success)?.data?.cityCode

                    // Without a city for the device, no comparison is possible. The flag stays set
                    // until clearSelectedLocation resets it.
                    if (currentCityCode.isNullOrEmpty()) {
                        _uiState.update { it.copy(isRegionNotFound = true) }
                        return@launch
                    }

                    // The selected location is only accepted inside the city of the current location
                    when (selectedRegionResult) {
                        is Resource.Success -> {
                            // For example, a device in one city and a selection in another gives
                            // Unsupported. The camera then snaps back to the device without
                            // animation and with no zoom level.
                            if (currentCityCode != selectedRegionResult.data.cityCode) {
                                _uiState.update { it.copy(locationSelectState = LocationSelectState.Unsupported) }
                                moveToCurrentLocation(false)
                                return@launch
                            }
                            // Moving the trigger here starts the map contents fetch for the
                            // accepted point.
                            updateMarkerPositionFor(selectedLocationLatLng)
                        }

                        is Resource.DataResultError -> {
                            // Only the error code "unsupported_region" is treated as Unsupported.
                            // Any other error is shown with its message, or an empty string when
                            // there is none.
                            val state = when (selectedRegionResult.error?.code) {
                                "unsupported_region" -> LocationSelectState.Unsupported
                                else -> LocationSelectState.Error(selectedRegionResult.error?.message.orEmpty())
                            }

                            _uiState.update { it.copy(locationSelectState = state) }
                            moveToCurrentLocation(false)
                        }

                        Resource.Loading -> Unit
                    }
                }
            }
        })
    }

    fun clearLocationSelection() {
        _uiState.update { it.copy(imageDialogState = LocationImageDialogState.Hidden) }
    }

    /**
     * Marks the map as showing a chosen place rather than the device position.
     */
    fun setAvailableLocation(availableLocation: LocationInfoModel) {
        _uiState.update {
            it.copy(
                locationFlag = true,
                mapContentsState = uiState.value.mapContentsState.copy(
                    availableLocation = availableLocation,
                    isCurrentLocation = false,
                )
            )
        }
    }

    /**
     * Showing the map forces locationFlag and hasBeenVisible to true, while hiding keeps their
     * previous values. For example, hiding with locationFlag false leaves isCurrentLocation true.
     */
    fun updateMapVisibility(isVisible: Boolean) {
        val locationFlag = if (isVisible) true else uiState.value.locationFlag
        val hasBeenVisible = if (isVisible) true else uiState.value.mapContentsState.hasBeenVisible
        _uiState.update {
            it.copy(
                locationFlag = locationFlag,
                mapContentsState = uiState.value.mapContentsState.copy(
                    isMapVisible = isVisible,
                    hasBeenVisible = hasBeenVisible,
                    isCurrentLocation = !locationFlag,
                )
            )
        }
    }

    /**
     * Drops the pending camera command. moveCameraTo and moveToCurrentLocation are the methods
     * that set a new one.
     */
    fun resetMapSelection() {
        _uiState.update {
            it.copy(mapContentsState = uiState.value.mapContentsState.copy(cameraUpdate = null))
        }
    }

    fun clearErrorState() {
        _uiState.update { it.copy(locationSelectState = null) }
    }

    fun setLoadingState() {
        _uiState.update { it.copy(isLoading = true) }
    }

    /**
     * Prefers the booking's initial location and otherwise waits for the device's current
     * location. Either way the camera moves without changing the trigger, so no fetch starts from
     * here.
     */
    fun initializeLocation() {
        val initialLocation = uiState.value.bookingLocation?.initialLocation
        if (initialLocation != null) {
            moveCameraTo(initialLocation.toLatLng())
        } else {
            fusedLocationProviderClient.requestLocation(onCurrentLocation = object : LocationUpdateListener {
                override fun onLocationChanged(location: Location?) {
                    location ?: return
                    val currentLocation = location.toLatLng()
                    moveCameraTo(currentLocation)
                }
            })
        }
    }

    /**
     * An animated move zooms to 17, while a plain move passes a null zoom, keeping the current
     * zoom as far as this code shows. The device position also becomes the focused point and the
     * current-location mode.
     */
    fun moveToCurrentLocation(animate: Boolean) {
        val tryZoomLevel = if (animate) 17f else null
        fusedLocationProviderClient.requestLocation(onCurrentLocation = object : LocationUpdateListener {
            override fun onLocationChanged(location: Location?) {
                location ?: return
                val currentLocation = location.toLatLng()
                _uiState.update {
                    it.copy(
                        locationFlag = false,
                        mapContentsState = uiState.value.mapContentsState.copy(
                            cameraUpdate = CameraUpdateType.Move(currentLocation, tryZoomLevel, animate),
                            focusedLatLng = currentLocation,
                            isCurrentLocation = true,
                        )
                    )
                }
            }
        })
    }

    /**
     * Only resets the region-not-found flag set by trackLocation.
     */
    fun clearSelectedLocation() {
        _uiState.update { it.copy(isRegionNotFound = false) }
    }

    /**
     * Clears only focusedLatLng. Markers in mapContentsState are left as they are.
     */
    fun clearMapMarkers() {
        _uiState.update {
            it.copy(mapContentsState = uiState.value.mapContentsState.copy(focusedLatLng = null))
        }
    }

    fun clearMapContents() {
        _uiState.update {
            it.copy(mapContentsState = uiState.value.mapContentsState.copy(availableLocation = null))
        }
    }

    /**
     * Shows the image of the location with the provided UI model.
     */
    fun setLocationImage(imageUiModel: LocationImageUiModel) {
        _uiState.update {
            it.copy(imageDialogState = LocationImageDialogState.Shown(imageUiModel))
        }
    }

    /**
     * Ignored while a restricted area event is held. Otherwise the place is persisted through
     * preference, not written to the UI state.
     */
    fun selectLocation(location: LocationInfoModel) {
        if (uiState.value.restrictedAreaEvent != null) {
            return
        }

        preference.saveSelectedPlace(SelectedPlace.WithMapLocation(location))
    }

    fun setLocationFlag(locationFlag: Boolean) {
        _uiState.update { it.copy(locationFlag = locationFlag) }
    }

    /**
     * Stores the booking parameters and drops any image from the previous location. A null
     * parameter stops after that.
     */
    fun setBookingLocation(bookingLocation: BookingParameter.Location?) {
        _uiState.update { it.copy(bookingLocation = bookingLocation, locationImage = null) }

        bookingLocation ?: return
        // The location flag is true exactly when the booking carries an initial location, and
        // isCurrentLocation below is set to its opposite.
        setLocationFlag(bookingLocation.initialLocation != null)
        // UI 상태 변경에 따라 맵 컨텐츠 갱신도 트리거
        _uiState.update { it.copy(searchPlaceType = bookingLocation.searchPlaceType) }
        // A null initial location leaves the trigger position null, so the observer fetches
        // nothing. shouldFetchNearByPois is reset to true on every call.
        _trigger.update {
            it.copy(
                position = bookingLocation.initialLocation?.toLatLng(),
                searchPlaceType = bookingLocation.searchPlaceType,
                shouldFetchNearByPois = true,
            )
        }
        _uiState.update {
            it.copy(
                mapContentsState = uiState.value.mapContentsState.copy(
                    isCurrentLocation = bookingLocation.initialLocation == null
                )
            )
        }
    }

    /**
     * Maps one-to-one onto the domain place type, with POI_REPORT becoming PLACE_REPORT. As a when
     * expression it must cover every entry, so a new SearchPlaceType needs a branch here.
     */
    fun SearchPlaceType.toLocationPlaceType(): LocationPlaceType = when (this) {
        SearchPlaceType.PICKUP -> LocationPlaceType.PICKUP
        SearchPlaceType.WAY_POINT -> LocationPlaceType.WAY_POINT
        SearchPlaceType.DESTINATION -> LocationPlaceType.DESTINATION
        SearchPlaceType.POI_REPORT -> LocationPlaceType.PLACE_REPORT
    }

    /**
     * Copies the place field by field, with name becoming placeName.
     */
    fun Place.toLocationInfoModel(): LocationInfoModel {
        return LocationInfoModel(
            latitude = latitude,
            longitude = longitude,
            placeName = name,
            subCategory = subCategory,
            address = address,
            placeId = placeId,
            roadAddress = roadAddress,
            buildingName = buildingName,
            placeType = placeType,
            phoneNumber = phoneNumber,
            zipCode = zipCode,
            category = category,
        )
    }

    /**
     * Writes the same model into the top-level selection and into the map's selected and marker
     * locations. A non-null model also moves the trigger to its coordinates, which can start a new
     * map contents fetch, while null only clears.
     */
    fun updateSelectedLocation(locationUiModel: LocationInfoModel?) {
        _uiState.update {
            it.copy(
                selectedLocation = locationUiModel,
                mapContentsState = uiState.value.mapContentsState.copy(
                    selectedLocation = locationUiModel,
                    markerLocation = locationUiModel,
                )
            )
        }
        locationUiModel ?: return
        updateMarkerPositionFor(locationUiModel.toLatLng())
    }

    // --- Helper Functions ---

    private suspend fun fetchAvailableConfig() {
        // On success this caches the config and publishes whether EV is available. A failure
        // leaves both unchanged.
        val result = getAvailableConfigUseCase(GetAvailableConfigUseCase.Request(fusedLocationProviderClient))
        if (result is Resource.Success) {
            availableConfig = result.data
            _uiState.update { it.copy(isEvAvailable = result.data.evAvailable) }
        }
    }

    /**
     * Cancels the previous contents job and any reverse geocode started from it before loading
     * contents for the new position.
     */
    private fun fetchMapContents(position: TadaLatLng, country: MapCountry, param: MapContentsTriggerParam) {
        mapContentsJob?.cancel()
        reverseGeocodeJob?.cancel()
        mapContentsJob = viewModelScope.launch {
            getLocationSelectMapContentsUseCase(
                GetLocationSelectMapContentsUseCase.Request(
                    latitude = position.latitude,
                    longitude = position.longitude,
                    locale = resourceProvider.getLocale(),
                    placeType = param.searchPlaceType.toLocationPlaceType(),
                    region = country,
                    shouldFetchNearByPois = param.shouldFetchNearByPois,
                    liveCustomerId = null,
                    customerId = null,
                )
            ).transformLatest { result ->
                when (result) {
                    is Result.Success -> emit(result.data)
                    is Result.Error -> result.error?.message?.let { message ->
                        LogUtil.e("__GetLocationSelectMapContentsUseCase Error: $message")
                    }

                    // transformLatest passes on only Success data. Errors are logged when they
                    // carry a message and then dropped, as are loading results, so the state keeps
                    // its last contents.
                    Result.Loading -> Unit
                }
            }.collectLatest { contents ->
                selectedLocationId = contents.selectedPlace?.id
                // Turns the boundary into a UI model with its points converted to TadaLatLng. It
                // is null when the response has none.
                val boundary = contents.boundary?.let { boundary ->
                    BoundaryUiModel(boundary.id, boundary.points.map { it.toLatLng() }, boundary.isActive)
                }

                val placeDetail = contents.selectedPlace?.detail
                // A sub place counts only when its coordinates compare equal to the fetched
                // position. A nearby but different point finds none.
                val subPlace = placeDetail?.subPlaces?.firstOrNull {
                    position == TadaLatLng(it.latitude, it.longitude)
                }
                // The image of the sub place at the position wins over the one of the place
                val locationImage = if (subPlace?.imageUrl != null) {
                    // Missing image URLs and descriptions become empty strings, and the sub place
                    // title is used as given.
                    LocationImageUiModel(subPlace.imageUrl ?: "", subPlace.title, subPlace.description ?: "")
                } else if (placeDetail?.imageUrl != null) {
                    LocationImageUiModel(
                        placeDetail.imageUrl ?: "",
                        placeDetail.title ?: "",
                        placeDetail.description ?: ""
                    )
                } else {
                    null
                }

                // Regroups places by map place type. Because convertLocationType maps each
                // category to a distinct type, toMap loses no group.
                val places = contents.places.map { (category, categoryPlaces) ->
                    convertLocationType(category) to categoryPlaces.map { it.toLocationInfoModel() }
                }.toMap()
                // True when any returned place sits exactly at the fetched position.
                val isTadaPlace = places.values.flatten().any { it.toLatLng() == position }

                // placeReportDetailState becomes Tada on a matching place and otherwise keeps its
                // current value. Restricted areas are read from their group, or an empty list when
                // there are none.
                _uiState.update {
                    val mapContentsState = uiState.value.mapContentsState.copy(
                        boundary = boundary,
                        places = places,
                    )
                    val restrictedAreas = places[MapPlaceType.RestrictedArea] ?: emptyList()
                    val placeReportDetailState = if (isTadaPlace) {
                        PlaceReportDetailState.Tada
                    } else {
                        uiState.value.placeReportDetailState
                    }
                    // hasPlaceDetail is updated only when a location is already selected. A null
                    // selection stays null.
                    it.copy(
                        selectedLocation = it.selectedLocation?.copy(
                            hasPlaceDetail = contents.selectedPlace != null
                        ),
                        placeReportDetailState = placeReportDetailState,
                        restrictedAreas = restrictedAreas,
                        mapContentsState = mapContentsState,
                        locationImage = locationImage,
                    )
                }
                // Falls back to reverse geocoding only when the response names no selected place
                // and no returned place matches the position.
                if (contents.selectedPlace == null && !isTadaPlace) {
                    reverseGeocodeAt(position)
                }
            }
        }
    }

    /**
     * Loads the config first, if needed, so that isEvAvailable is known before drivers are marked
     * as eco.
     */
    private fun fetchNearByDrivers(position: TadaLatLng, country: MapCountry) {
        nearByDriversJob?.cancel()
        nearByDriversJob = viewModelScope.launch {
            if (availableConfig == null) {
                fetchAvailableConfig()
            }

            val bookingLocation = uiState.value.bookingLocation
            // Product and car types come from the booking parameters and are null when absent or
            // when there is no booking location.
            val productType = bookingLocation?.productType?.let { ProductType.fromValue(it) }
            val carType = bookingLocation?.carType?.let { CarType.fromValue(it) }
            val result = getNearByDriversUseCase(
                GetNearByDriversUseCase.Request(
                    position.latitude,
                    position.longitude,
                    Country.fromCode(country.countryCode) ?: Country.SINGAPORE,
                    productType,
                    null,
                    carType
                )
            )
            // On failure the existing driver markers are left on the map.
            if (result !is Resource.Success) return@launch

            // A driver is eco only when EV is available and its engine is electric or hybrid. A
            // missing heading becomes 0.
            val driverMarkers = result.data.map { driver ->
                val isEco = uiState.value.isEvAvailable &&
                    listOf(EngineType.ELECTRIC, EngineType.HYBRID).contains(driver.engineType)
                MapMarker.Driver(
                    driver.location.toLatLng(),
                    driver.carType,
                    isEco,
                    driver.location.heading?.toFloat() ?: 0f
                )
            }
            // Driver markers are replaced, other markers are kept
            val markers = uiState.value.mapContentsState.markers
                .filterNot { it is MapMarker.Driver }
                .toMutableList()
            markers.addAll(driverMarkers)
            _uiState.update {
                it.copy(mapContentsState = uiState.value.mapContentsState.copy(markers = markers))
            }
        }
    }

    /**
     * Invalid positions are skipped. Otherwise the selection is cleared before the lookup, so no
     * stale place shows while it runs.
     */
    private fun reverseGeocodeAt(position: TadaLatLng) {
        if (position.isNullOrZero()) return
        reverseGeocodeJob?.cancel()
        reverseGeocodeJob = viewModelScope.launch {
            updateSelectedLocation(null)

            // Uses the app-level locale tags, and falls back to the locale string resource when
            // none are set.
            val finalLocale = AppCompatDelegate.getApplicationLocales().toLanguageTags().ifBlank {
                resourceProvider.getString(R.string.locale)
            }

            // Asks for a POI report lookup only when the booking is searching for one.
            val isPOIReport = uiState.value.bookingLocation?.searchPlaceType == SearchPlaceType.POI_REPORT
            val request = GetReverseGeocodeUseCase.ReverseGeocodeRequest(
                position.latitude,
                position.longitude,
                finalLocale,
                false,
                isPOIReport
            )
            when (val result = getReverseGeocodeUseCase(request)) {
                is Resource.Success -> {
                    val location = result.data.location
                    // Tada wins when the place type matches, and then a missing or empty name
                    // gives Unknown. For example, a named address that is not a Tada place gives
                    // Empty.
                    val state = when {
                        location.placeType == PlaceType.TADA_PLACE.value -> PlaceReportDetailState.Tada
                        location.placeName.isEmptyOrNull() -> PlaceReportDetailState.Unknown
                        else -> PlaceReportDetailState.Empty
                    }
                    // A geocoded point belongs to no fetched area, so restricted areas are cleared
                    // along with the new selection.
                    _uiState.update {
                        it.copy(
                            selectedLocation = result.data.location,
                            placeReportDetailState = state,
                            restrictedAreas = emptyList()
                        )
                    }
                }

                is Resource.DataResultError -> {
                    // An error without a message maps to None rather than to an Error state.
                    val state = result.error?.message?.let { message ->
                        LocationSelectState.Error(message)
                    } ?: LocationSelectState.None
                    _uiState.update { it.copy(locationSelectState = state) }
                }

                Resource.Loading -> Unit
            }
        }
    }

    /**
     * Returns early for an equal position, so the trigger does not emit and no fetch is repeated.
     */
    private fun updateMarkerPositionFor(position: TadaLatLng) {
        if (_trigger.value.position == position) return
        _trigger.update { it.copy(position = position) }
    }

    /**
     * Always zooms to 17 without animation and marks the move as the initial one.
     */
    private fun moveCameraTo(latLng: TadaLatLng) {
        _uiState.update {
            it.copy(
                mapContentsState = uiState.value.mapContentsState.copy(
                    cameraUpdate = CameraUpdateType.Move(latLng, 17f, false),
                    isInitialMove = true,
                    focusedLatLng = latLng,
                )
            )
        }
    }

    // --- Data Flow Setup ---

    private fun observeUiState() {
        // Runs for the lifetime of viewModelScope.
        viewModelScope.launch {
            // collectLatest cancels this block when a newer trigger arrives. The fetch functions
            // launch their own coroutines and cancel the previous ones when started again.
            _trigger.collectLatest { param ->
                val position = param.position ?: return@collectLatest
                // Uses the country of the saved region, or SINGAPORE when there is no region or
                // the country is not recognised.
                val country = MapCountry.from(preference.getCurrentRegion()?.country) ?: MapCountry.SINGAPORE
                fetchMapContents(position, country, param)
                // Nearby drivers are fetched only while choosing a pickup point.
                if (param.searchPlaceType == SearchPlaceType.PICKUP) {
                    fetchNearByDrivers(position, country)
                }
            }
        }
    }

    /**
     * Maps each place category to its own map place type, so no two categories share a group.
     */
    private fun convertLocationType(category: PlaceCategory): MapPlaceType {
        return when (category) {
            PlaceCategory.NearBy -> MapPlaceType.NearBy
            PlaceCategory.RestrictedArea -> MapPlaceType.RestrictedArea
            PlaceCategory.SubPlace -> MapPlaceType.SubPlace
            PlaceCategory.Airport -> MapPlaceType.Airport
        }
    }

    /**
     * Shown through locationSelectState, which clearErrorState resets to null.
     */
    private fun showErrorMessage(message: String) {
        _uiState.update { it.copy(locationSelectState = LocationSelectState.Error(message)) }
    }
}
