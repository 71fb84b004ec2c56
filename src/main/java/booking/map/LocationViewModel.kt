/*
 * Keeps the location-picker map screen's state in one UiState flow and fills it with map contents,
 * nearby drivers and reverse-geocoded addresses for the position under the pin. Map callbacks and
 * setters change UiState directly, while a change of position goes through triggerParamState,
 * which observeTriggerParam collects to start the map-contents fetch and, for pickups, the driver
 * fetch. When the map contents hold no place and no POI at that position, reverseGeocode fills in
 * the address. Jobs for drivers and reverse geocoding are kept so that a newer request cancels the
 * older one, and map contents for a replaced trigger are dropped when they arrive.
 */
package booking.map

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import booking.map.LocationCameraUpdate
import app.booking.address.MapMarkerItem
import app.booking.address.SpacingValues
import app.channel.GetReverseGeocodeUseCase
import app.domain.model.Country
import app.domain.model.PlaceSubtype
import app.domain.model.LocationInfoDomainModel as PoiDomainModel
import app.domain.model.PlaceType2 as RequestPlaceType
import result.DataResult as MapContentsResult
import el.CarType
import vehicle.EngineType
import app.locale.ServiceType
import app.location10.ImageUiModel
import app.location10.PolygonUiModel
import app.location4.FusedLocationProviderClient2
import app.logging.Logger
import app.place.PlaceType
import app.place2.NearbyPlacesUseCase
import app.preferences.PreferenceStorage
import app.request.RequestType
import app.resource.ResourceHelper
import resource.Resource
import resource.errorModel
import app.ride.RideByLatLngUseCase
import app.ride.LoadAvailableConfigUseCase
import app.ride.NearByDriversUseCase
import app.ride2.PoiType
import app.util.android.isNotBlankString
import util.isNotNullOrEmpty
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceType as LocationPlaceType
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.isInvalidLocation
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import io.cyvenor.tada.rider.view.main.locationselect.ImageState
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every public setter writes to mutableUiState. Any setter that changes the position under the pin
 * does so through triggerParamState, so that one collector starts all the network work.
 */
class LocationViewModel(
    private val preference: PreferenceStorage,
    private val resourceProvider: ResourceHelper,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val getLocationSelectMapContentsUseCase: NearbyPlacesUseCase,
    private val getNearByDriversUseCase: NearByDriversUseCase,
    private val getAvailableConfigUseCase: LoadAvailableConfigUseCase,
    private val getRegionUseCase: RideByLatLngUseCase,
) : BaseViewModel() {
    /**
     * Single source of screen state, which is exposed read-only as uiState.
     */
    private val mutableUiState = MutableStateFlow<UiState>(UiState())

    val uiState: StateFlow<UiState> = mutableUiState.asStateFlow()

    /**
     * The position, search type and POI flag for the map contents to load. A null position loads
     * nothing, and the value at the time of a response decides whether that response is still
     * current.
     */
    private val triggerParamState = MutableStateFlow(MapContentsTriggerParam())

    /**
     * Id of the place in the most recently accepted map contents, or null when that response had
     * no place.
     */
    private var lastLocationId: Long? = null
    /**
     * Cached after the first successful load and reused by later driver fetches. It stays null
     * after a failure, so the next fetch tries again.
     */
    private var availableConfig: AvailableConfigResponse? = null
    /**
     * Device position last seen by checkLocationChange after its validity checks passed.
     */
    private var currentLatLng: TadaLatLng? = null
    /**
     * Kept so that each new driver fetch cancels the one still running.
     */
    private var nearByDriversJob: Job? = null
    /**
     * Kept so that a newer reverse geocode or a map-contents fetch cancels a pending address
     * lookup.
     */
    private var reverseGeocodeJob: Job? = null

    /**
     * The collector starts at construction. The trigger's initial position is null, so nothing is
     * fetched until a position is set.
     */
    init {
        observeTriggerParam()
    }

    // ── Public Event Functions ─────────────────────────────────────────────────

    fun clearError() = mutableUiState.update { it.copy(errorMessage = null) }

    // The names the map screen calls these by
    fun setAvailableLocation(availableLocation: LocationInfoModel) = selectAvailableLocation(availableLocation)

    /**
     * Saves the location as the recent selection, subject to the error check in setLocationModel.
     */
    fun selectLocation(location: LocationInfoModel) = setLocationModel(location)

    /**
     * Resets the one-shot finish flag once the screen has acted on it.
     */
    fun clearNavigation() = mutableUiState.update { it.copy(finishScreen = false) }

    /**
     * Opens the image dialog for the given image.
     */
    fun setImage(imageUiModel: ImageUiModel) {
        mutableUiState.update { it.copy(imageDialogState = ImageState.Show(imageUiModel)) }
    }

    /**
     * Hides the image dialog. The selected location and image model are left as they are.
     */
    fun clearSelectedPlace() {
        mutableUiState.update { it.copy(imageDialogState = ImageState.Hide) }
    }

    fun clearSelectedLatLng() {
        // One-shot field: it is cleared once the map has consumed the selected location, so that
        // it is not applied twice.
        mutableUiState.update { it.copy(mapUiState = uiState.value.mapUiState.copy(selectedLocation = null)) }
    }

    fun clearCameraUpdate() {
        // Clearing the consumed camera update stops the map from replaying it on the next state
        // emission.
        mutableUiState.update { it.copy(mapUiState = uiState.value.mapUiState.copy(cameraUpdate = null)) }
    }

    fun clearAvailableLocation() {
        mutableUiState.update { it.copy(mapUiState = uiState.value.mapUiState.copy(availableLocation = null)) }
    }

    // The map's camera-moving flag, as the map screen passes it: the pin and the confirm button follow it.
    fun setLoading(loading: Boolean) = mutableUiState.update {
        // Sets the screen-level loading flag and the map's camera-moving flag to the same value.
        it.copy(isLoading = loading, mapUiState = it.mapUiState.copy(isCameraMoving = loading))
    }

    /**
     * The camera update has been handed to the map.
     */
    fun resetMapLayers() = clearCameraUpdate()

    /**
     * The map has taken the location to check.
     */
    fun clearMapOverlay() {
        // Clears the consumed location so the map does not check it again.
        mutableUiState.update { it.copy(mapUiState = it.mapUiState.copy(checkSelectedLocation = null)) }
    }

    /**
     * The map has taken the selected POI marker.
     */
    fun clearMapState() {
        // Clears the consumed marker so it is not applied again.
        mutableUiState.update { it.copy(mapUiState = it.mapUiState.copy(selectedPoiMarker = null)) }
    }

    fun hideMyLocation() {
        // Only checkLocationChange turns this flag back on, when the device's city cannot be
        // resolved.
        mutableUiState.update { it.copy(isMyLocationVisible = false) }
    }

    fun setLoadingFlag(loading: Boolean) {
        // Unlike setLoading, this leaves isCameraMoving untouched.
        mutableUiState.update { it.copy(isLoading = loading) }
    }

    fun setPinFlag() {
        // Sets a one-way flag. Nothing in this class sets it back to false.
        mutableUiState.update { it.copy(isMapPaddingUpdated = true) }
    }

    fun setRestrictedAreaEvent(event: RestrictedAreaEvent?) {
        // The event is stored even when it is null, which clears the previous one. An error dialog
        // is shown only for a non-empty message.
        val errorMsg = event?.errorMessage
        mutableUiState.update { it.copy(restrictedAreaEvent = event) }
        if (!errorMsg.isNullOrEmpty()) showErrorMessage(errorMsg)
    }

    fun setLocationModel(location: LocationInfoModel) {
        // While an error message is on screen, the location is not saved as the recent selection.
        if (uiState.value.errorMessage != null) return
        preference.saveRecentSelectedPlace(SelectedPlace.WithMapLocation(location))
    }

    fun setMode(mode: RequestType) {
        mutableUiState.update {
            // Map padding follows the height of the request mode.
            it.copy(mapUiState = uiState.value.mapUiState.copy(padding = SpacingValues.Height(mode.height)))
        }
    }

    /**
     * Accepting a suggested location counts as a programmatic move: loading goes on and dragging
     * goes off until the map reports its next movement.
     */
    fun selectAvailableLocation(availableLocation: LocationInfoModel) {
        mutableUiState.update {
            it.copy(
                isLoading = true,
                mapUiState = uiState.value.mapUiState.copy(
                    availableLocation = availableLocation,
                    isDraggingMap = false,
                )
            )
        }
    }

    /**
     * For example, isMoving=true gives isLoading=true, hasMapMoved=true and isDraggingMap=false.
     * Then isMoving=false with isLoading still true keeps isDraggingMap=false, and only once
     * loading has been cleared does a stop give isDraggingMap=true.
     */
    fun onMapMoveChanged(isMoving: Boolean) {
        // Once set, loading and the moved flag stay on until reset elsewhere.
        val isLoading = if (isMoving) true else uiState.value.isLoading
        val hasMapMoved = if (isMoving) true else uiState.value.mapUiState.hasMapMoved
        mutableUiState.update {
            it.copy(
                isLoading = isLoading,
                mapUiState = uiState.value.mapUiState.copy(
                    isMapMoving = isMoving,
                    hasMapMoved = hasMapMoved,
                    isDraggingMap = !isLoading,
                )
            )
        }
    }

    fun updateSelectedLocationInfo(model: LocationInfoModel?) {
        // The same model goes to the screen state and to both the selected and centre fields of
        // the map state, so all three stay in step.
        mutableUiState.update {
            it.copy(
                selectedLocationInfo = model,
                mapUiState = uiState.value.mapUiState.copy(
                    selectedLocationInfo = model,
                    centerLocationInfo = model,
                )
            )
        }
        // A null model only clears the fields; reverseGeocode relies on this to blank the address
        // without starting another fetch.
        if (model == null) return
        // A new position here starts a map-contents fetch through the trigger collector, unless it
        // equals the current trigger position.
        updateTriggerParamLatLng(model.toLatLng())
    }

    fun moveToInitialLocation() {
        // The booking parameter's initial location takes precedence; the device location is used
        // only when there is none.
        val initialLocation = uiState.value.param?.initialLocation
        if (initialLocation != null) {
            moveToLocation(initialLocation.toLatLng())
        } else {
            // The position used is the one handed to the onFailure callback, and nothing happens
            // when it is null.
            fusedLocationProviderClient.getLocation(
                onFailure = { location ->
                    if (location != null) moveToLocation(location.toLatLng())
                }
            )
        }
    }

    fun moveToCurrentLocationAt(zoomed: Boolean) {
        // Zoomed gives level 17. Otherwise the zoom level is null and the map keeps its own zoom.
        val zoom = if (zoomed) 17f else null
        fusedLocationProviderClient.getLocation(
            onFailure = { location ->
                if (location == null) return@getLocation
                val latLng = location.toLatLng()
                mutableUiState.update {
                    // Loading is cleared here and the camera animates to the device position,
                    // marked as toCurrentPosition.
                    it.copy(
                        isLoading = false,
                        mapUiState = uiState.value.mapUiState.copy(
                            cameraUpdate = LocationCameraUpdate.LatLngZoomUpdate(
                                latLng = latLng,
                                zoomLevel = zoom,
                                animate = true,
                                toCurrentPosition = true,
                            )
                        )
                    )
                }
            },
        )
    }

    /**
     * A tap or drag on the map selects the point without starting a fetch. Dragging is set on so
     * the pin follows the user.
     */
    fun setSelectedLatLng(latLng: TadaLatLng) {
        mutableUiState.update {
            it.copy(
                mapUiState = uiState.value.mapUiState.copy(
                    selectedLocation = latLng.toLocationInfoModel(),
                    isDraggingMap = true,
                )
            )
        }
    }

    fun setPlaceLocation(location: BookingParameter.Location?) {
        // The param is replaced, and any image from the previous place is dropped, before the null
        // check. Passing null therefore clears the parameter and stops there.
        mutableUiState.update { it.copy(param = location, imageUiModel = null) }

        if (location == null) return

        // Loading stays on only when there is an initial location to fetch contents for.
        setLoadingFlag(location.initialLocation != null)
        mutableUiState.update { it.copy(searchPlaceType = location.searchPlaceType) }

        // This emits a new trigger whenever any field differs. With no initial location the
        // position is null and the collector skips it.
        triggerParamState.update {
            it.copy(
                position = location.initialLocation?.toLatLng(),
                searchPlaceType = location.searchPlaceType,
                shouldFetchNearByPois = true,
            )
        }

        mutableUiState.update {
            it.copy(
                mapUiState = uiState.value.mapUiState.copy(
                    isDraggingMap = location.initialLocation == null,
                )
            )
        }
    }

    /**
     * Verifies that a pin position is in the same city as the device before using it as the new
     * trigger position.
     */
    fun checkLocationChange(selectedLocationLatLng: TadaLatLng) {
        fusedLocationProviderClient.getLocation(
            onSuccess = { location ->
                val latLng = location?.toLatLng()
                if (latLng == null || latLng.isInvalidLocation() || selectedLocationLatLng.isInvalidLocation()) {
                    // Invalid coordinates on either side end the check without any state change.
                    return@getLocation
                }

                // Skip if trigger location is unchanged.
                if (triggerParamState.value.position == selectedLocationLatLng) return@getLocation

                currentLatLng = latLng
                viewModelScope.launch {
                    // The two region lookups run one after the other inside the same coroutine.
                    val myLocationRegion = getRegionUseCase.executeSafely(RideByLatLngUseCase.LatLngParam(latLng))
                    val selectedLocationRegion = getRegionUseCase.executeSafely(
                        RideByLatLngUseCase.LatLngParam(selectedLocationLatLng)
                    )
                    val myLocationCityCode =
                        if (myLocationRegion is Resource.SuccessState) myLocationRegion.data?.cityCode else null
                    // When the device's city cannot be resolved, the my-location control is shown
                    // and the selected position is neither checked nor applied.
                    if (myLocationCityCode.isNullOrEmpty()) {
                        mutableUiState.update { it.copy(isMyLocationVisible = true) }
                        return@launch
                    }

                    // The selected location must be in the same city as the current location.
                    when (selectedLocationRegion) {
                        is Resource.SuccessState -> {
                            // For example, device city "A" and selected city "B" set the Loading
                            // error state and move the camera back to the device without changing
                            // zoom. The trigger position is left as it was.
                            if (myLocationCityCode != selectedLocationRegion.data?.cityCode) {
                                mutableUiState.update { it.copy(errorMessage = LocationSelectState.Loading) }
                                moveToCurrentLocationAt(false)
                                return@launch
                            }
                            // Only a position in the same city reaches the trigger and starts new
                            // map contents.
                            updateTriggerParamLatLng(selectedLocationLatLng)
                        }

                        is Resource.ErrorState -> {
                            // The error code "unsupported_region" maps to the Loading state. Any
                            // other error shows its message, or an empty message when it has none.
                            val errorModel = selectedLocationRegion.errorModel
                            val msg =
                                if (errorModel?.code == "unsupported_region") LocationSelectState.Loading
                                else LocationSelectState.Message(selectedLocationRegion.errorModel?.message ?: "")
                            mutableUiState.update { it.copy(errorMessage = msg) }
                            moveToCurrentLocationAt(false)
                        }

                        // A Loading result changes nothing.
                        Resource.Loading -> Unit
                    }
                }
            }
        )
    }

    /**
     * Jumps the camera to zoom 17 without animation and selects the point at once. isCameraMoving
     * is set so the screen treats the jump as movement.
     */
    private fun moveToLocation(latLng: TadaLatLng) {
        mutableUiState.update {
            it.copy(
                mapUiState = uiState.value.mapUiState.copy(
                    cameraUpdate = LocationCameraUpdate.LatLngZoomUpdate(
                        latLng = latLng,
                        zoomLevel = 17f,
                        animate = false,
                        toCurrentPosition = false,
                    ),
                    isCameraMoving = true,
                    selectedLocation = latLng.toLocationInfoModel(),
                )
            )
        }
    }

    /**
     * Fetches places, POIs and the area polygon for one trigger and writes them into the state.
     * Each call launches a coroutine that is not stored, so older calls keep running and rely on
     * the trigger check below.
     */
    private fun updateMapContents(
        latLng: TadaLatLng,
        country: Country,
        triggerParam: MapContentsTriggerParam,
    ) {
        // A pending address lookup for an earlier position is cancelled, so it cannot overwrite
        // state after these contents arrive.
        reverseGeocodeJob?.cancel()
        viewModelScope.launch {
            // The request carries the locale language and the mapped search type. The
            // shouldFetchNearByPois flag comes from the trigger.
            getLocationSelectMapContentsUseCase.execute(
                NearbyPlacesUseCase.Params(
                    latLng.latitude,
                    latLng.longitude,
                    resourceProvider.getLocale().language,
                    triggerParam.searchPlaceType.toRequestPlaceType(),
                    country,
                    triggerParam.shouldFetchNearByPois,
                    null,
                    null,
                )
            ).transform { placesResult ->
                // Only successful results are passed on; errors are logged.
                when (placesResult) {
                    is MapContentsResult.Success -> emit(placesResult.data)

                    is MapContentsResult.Error -> {
                        // Errors with no message are dropped without a log line.
                        placesResult.error?.message?.let {
                            Logger.error("__GetLocationSelectMapContentsUseCase Error: $it")
                        }
                    }

                    // Loading results emit nothing.
                    MapContentsResult.Loading -> Unit
                }
            }.collectLatest { mapContents ->
                // A response for a trigger that has since been replaced is dropped.
                if (triggerParamState.value != triggerParam) return@collectLatest
                // Set before the state update, from the same response that is then written.
                lastLocationId = mapContents.place?.id

                // Coordinates are converted point by point and the restricted flag is carried
                // over. No polygon in the response gives null, which clears the map polygon.
                val polygon = mapContents.polygon?.let {
                    PolygonUiModel(
                        it.id,
                        it.coordinates.map { point -> point.toLatLng() },
                        it.isRestricted,
                    )
                }

                val detail = mapContents.place?.detail
                // Matches a sub place only on exact coordinate equality with the trigger position,
                // for example the pin placed on a sub place's own coordinates.
                val subPlace = detail?.subPlaces?.firstOrNull {
                    latLng == TadaLatLng(it.latitude, it.longitude)
                }

                // Prefer the image of the sub place at this position, then the place's own image.
                val image = when {
                    // Missing sub place address and image URL fall back to empty strings.
                    subPlace?.imageUrl != null ->
                        ImageUiModel(subPlace.imageUrl ?: "", subPlace.name, subPlace.address ?: "")

                    // Missing place name, address and image URL fall back to empty strings.
                    detail?.imageUrl != null ->
                        ImageUiModel(detail.imageUrl ?: "", detail.name ?: "", detail.address ?: "")

                    else -> null
                }

                // Each place subtype becomes a PoiType key. toMap keeps the last list if two
                // subtypes map to the same key.
                val pois = mapContents.pois.map { (subtype, places) ->
                    toPlaceTypeMapping(subtype) to places.map { it.toLocationInfoModel() }
                }.toMap()

                // True only when some POI of any type sits exactly at the trigger position.
                val isOnPoi = pois.values.flatten().any { it.toLatLng() == latLng }

                // The selected location keeps its fields and gains hasPlaceDetail. It stays null
                // when no location was selected.
                mutableUiState.update {
                    it.copy(
                        mapUiState = uiState.value.mapUiState.copy(
                            polygon = polygon,
                            pois = pois,
                        ),
                        availableLocations = pois[PoiType.RestrictedArea] ?: emptyList(),
                        subLocationListVisibility = mapContents.place?.detail?.subPlaces.isNotNullOrEmpty(),
                        locationType = if (isOnPoi) PlaceType.PlaceTypeStandard else uiState.value.locationType,
                        selectedLocationInfo = it.selectedLocationInfo?.copy(
                            hasPlaceDetail = mapContents.place != null
                        ),
                        imageUiModel = image,
                    )
                }

                // The address is looked up only when the response has neither a place nor a POI at
                // this exact spot.
                if (mapContents.place == null && !isOnPoi) reverseGeocode(latLng)
            }
        }
    }

    /**
     * nearby drivers API
     */
    private fun fetchNearByDriversAsync(
        latLng: TadaLatLng,
        country: Country,
    ) {
        // Only the newest position's drivers can reach the marker list.
        nearByDriversJob?.cancel()
        nearByDriversJob = viewModelScope.launch {
            // The config is needed for isEvAvailable, which decides the electric marker style
            // below.
            if (availableConfig == null) fetchAvailableConfigInternal()
            val param = uiState.value.param
            // The product and car types come from the booking parameter and are null when it has
            // none.
            val productType = param?.productType?.let { ServiceType.findByCode(it.toInt()) }
            val carType = param?.carType?.let { CarType.fromValue(it.toInt()) }
            // An unknown country code falls back to Singapore.
            val region = Region.fromCode(country.countryCode) ?: Region.SINGAPORE
            val result = getNearByDriversUseCase.executeSafely(
                NearByDriversUseCase.Param(
                    latLng.latitude,
                    latLng.longitude,
                    region,
                    productType,
                    null,
                    carType,
                )
            )
            // On error or loading the old driver markers are kept.
            if (result !is Resource.SuccessState) return@launch

            // A driver gets the electric style only when EV service is available and the engine is
            // electric or hybrid. A missing heading gives rotation 0.
            val markers = result.data.map { driver ->
                MapMarkerItem.Driver(
                    position = driver.location.toLatLng(),
                    type = driver.carType,
                    isIonTada = uiState.value.isEvAvailable == true && driver.engineType in listOf(
                        EngineType.ELECTRIC,
                        EngineType.HYBRID
                    ),
                    rotation = driver.location.heading?.toFloat() ?: 0f,
                )
            }
            // Replace only the driver markers, keeping all other markers.
            val newList = uiState.value.mapUiState.markerList
                .filterNot { it is MapMarkerItem.Driver }
                .toMutableList()
                .apply { addAll(markers) }

            // Only the marker list is replaced in the map state.
            mutableUiState.update {
                it.copy(
                    mapUiState = uiState.value.mapUiState.copy(
                        markerList = newList,
                    )
                )
            }
        }
    }

    /**
     * Fills the address fields for a position with no known place, and picks the location type
     * from the result.
     */
    private fun reverseGeocode(latLng: TadaLatLng) {
        // Invalid coordinates leave the state as it is.
        if (latLng.isInvalidLocation()) return

        reverseGeocodeJob?.cancel()
        reverseGeocodeJob = viewModelScope.launch {
            // The old address is cleared first, so the screen does not show it while the lookup
            // runs. Null does not move the trigger.
            updateSelectedLocationInfo(null)

            // Falls back to the default language code when no app locale is set.
            val localeLanguage = AppCompatDelegate.getApplicationLocales().toLanguageTags().ifBlank {
                resourceProvider.getStringById(R.string.default_language_code)
            }

            val result = getReverseGeocodeUseCase.executeSafely(
                GetReverseGeocodeUseCase.GetReverseGeocodeParam(
                    latitude = latLng.latitude,
                    longitude = latLng.longitude,
                    language = localeLanguage,
                    hasSufficientBalance = false,
                    isFromPlatformReport = uiState.value.param?.searchPlaceType == SearchPlaceType.POI_REPORT
                )
            )
            // Success replaces the address and clears the suggested locations. Error leaves them
            // as they are.
            when (result) {
                is Resource.SuccessState -> {
                    val location = result.data.location

                    // Determine placeType from location data
                    val placeType: PlaceType = when {
                        // TADA_PLACE gives Standard, any other place with a non-blank name gives
                        // Basic, and the rest give Advanced.
                        location.placeType == LocationPlaceType.TADA_PLACE.code -> PlaceType.PlaceTypeStandard
                        location.placeName.isNotBlankString() -> PlaceType.PlaceTypeBasic
                        else -> PlaceType.Advanced
                    }

                    mutableUiState.update {
                        it.copy(
                            selectedLocationInfo = result.data.location,
                            locationType = placeType,
                            availableLocations = emptyList(),
                        )
                    }
                }

                is Resource.ErrorState -> {
                    // An error without a message shows the Empty state instead of a message.
                    val msg = result.errorModel?.message?.let { LocationSelectState.Message(it) }
                        ?: LocationSelectState.Empty

                    mutableUiState.update { it.copy(errorMessage = msg) }
                }

                // Loading is ignored.
                Resource.Loading -> Unit
            }
        }
    }

    /**
     * Suspends the calling coroutine until the config is loaded, so the driver fetch reads
     * isEvAvailable after this update.
     */
    private suspend fun fetchAvailableConfigInternal() {
        val result = getAvailableConfigUseCase.executeSafely(
            LoadAvailableConfigUseCase.Param(fusedLocationProviderClient)
        )
        // Only success updates the cache. isEvAvailable becomes false when the data is null or the
        // flag is not true.
        if (result is Resource.SuccessState) {
            availableConfig = result.data
            mutableUiState.update { it.copy(isEvAvailable = result.data?.evAvailable == true) }
        }
    }

    /**
     * Wraps plain text in the Message state.
     */
    private fun showErrorMessage(message: String) {
        mutableUiState.update {
            it.copy(errorMessage = LocationSelectState.Message(message))
        }
    }

    /**
     * Each search type maps to the request type of the same role; POI_REPORT maps to PLACE_REPORT.
     */
    fun SearchPlaceType.toRequestPlaceType(): RequestPlaceType {
        return when (this) {
            SearchPlaceType.PICKUP -> RequestPlaceType.PICKUP
            SearchPlaceType.WAY_POINT -> RequestPlaceType.WAY_POINT
            SearchPlaceType.DESTINATION -> RequestPlaceType.DESTINATION
            SearchPlaceType.POI_REPORT -> RequestPlaceType.PLACE_REPORT
        }
    }

    /**
     * Copies each POI field into a LocationInfoModel of the same name.
     */
    fun PoiDomainModel.toLocationInfoModel(): LocationInfoModel {
        return LocationInfoModel(
            latitude = latitude,
            longitude = longitude,
            placeName = placeName,
            description = description,
            placeId = placeId,
            address = address,
            city = city,
            resolvedPlaceId = resolvedPlaceId,
            placeType = placeType,
            subPlaceId = subPlaceId,
            subName = subName,
            iconUrl = iconUrl,
        )
    }

    /**
     * One-to-one mapping of the place subtype to the marker type used as the POI map key.
     */
    private fun toPlaceTypeMapping(subtype: PlaceSubtype): PoiType {
        return when (subtype) {
            PlaceSubtype.NearBy -> PoiType.NearBy
            PlaceSubtype.RestrictedArea -> PoiType.RestrictedArea
            PlaceSubtype.SubPlace -> PoiType.SubPlace
            PlaceSubtype.Airport -> PoiType.Airport
        }
    }

    private fun observeTriggerParam() {
        viewModelScope.launch {
            // collectLatest restarts this block for each new trigger value. The block only
            // launches separate coroutines: map contents for an older position are dropped when
            // they arrive, and a newer position cancels the driver and address requests.
            triggerParamState.collectLatest {
                // A trigger without a position starts nothing.
                val latLng = it.position ?: return@collectLatest
                // Read again for each trigger, so a region change applies to the next position.
                // Unknown or missing country codes fall back to Singapore.
                val countryCode =
                    Country.fromCountryCode(preference.getRegion()?.country) ?: Country.SINGAPORE
                updateMapContents(
                    latLng = latLng,
                    country = countryCode,
                    triggerParam = it,
                )

                // Drivers are loaded only when choosing a pickup point.
                if (it.searchPlaceType == SearchPlaceType.PICKUP) fetchNearByDriversAsync(latLng, countryCode)
            }
        }
    }

    /**
     * Changes only the position, keeping the search type and POI flag of the last
     * setPlaceLocation.
     */
    private fun updateTriggerParamLatLng(lng: TadaLatLng) {
        // Equal positions are skipped. A StateFlow would not emit an equal trigger anyway, because
        // the data class compares its fields.
        if (triggerParamState.value.position == lng) return
        triggerParamState.update { it.copy(position = lng) }
    }

    // ── Map contents trigger model ─────────────────────────────────────────────

    data class MapContentsTriggerParam(
        val position: TadaLatLng? = null,
        val searchPlaceType: SearchPlaceType = SearchPlaceType.PICKUP,
        val shouldFetchNearByPois: Boolean = true,
    )
}
