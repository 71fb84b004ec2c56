package app.place3

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.booking.address.CameraUpdate2
import app.base2.getPlaceId
import app.channel.BaseUseCase
import app.place.usecase.LocationDetailUseCase
import app.place.usecase.PlaceSearchUseCase
import app.place2.AirportPoiListUseCase
import app.error.BookingOutcome
import app.preferences.PreferenceStorage
import app.ride.DeleteFavoriteSpotUseCase
import app.ride.FavoriteSpotCreator
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.common.models.PlaceType
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.getMainText
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchModel
import io.cyvenor.tada.rider.view.main.orderlocationsearch.WayPointHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import resource.Resource
import ui.search.FavoriteUiModel
import ui.search.SavedPlaceType
import java.util.Locale

/**
 * The booking search screen's view model (ui/search/BookingSearchScreen): the pickup, waypoint and
 * destination the rider picks, the place search as they type, and the one-shot requests the
 * screen hands on (map pick, airport, favourite, place report, back). The state is
 * [OrderLocationSearchUiState]; the selected places stand in its [OrderLocationSearchUiState.location].
 */
class PlaceSearchViewModel(
    internal val preference: PlaceSearchPreference,
    private val placeSearchUseCase: PlaceSearchUseCase,
    internal val autoCompleteDetailUseCase: LocationDetailUseCase,
    internal val deleteFavoriteSpotUseCase: DeleteFavoriteSpotUseCase,
    internal val createFavoriteSpotUseCase: FavoriteSpotCreator,
    private val airportPoiListUseCase: AirportPoiListUseCase,
) : BaseViewModel() {

    internal val searchState = MutableStateFlow(OrderLocationSearchUiState())
    val searchStateFlow: StateFlow<OrderLocationSearchUiState> = searchState.asStateFlow()

    private var searchParameter: BookingParameter.Search? = null
    private var emptyText: String = ""
    private var searchJob: Job? = null
    private var lastResults: List<PlaceApiDto> = emptyList()
    private val expandStates = HashMap<String, PlaceExpandState>()

    /** The selection waiting for the rider to confirm a "little close" distance warning. */
    private var pendingSelection: LocationSelected? = null

    /** Where the rider is (the quick booking's initial location): the place "My location" stands for. */
    private var myLocation: LocationInfoModel? = null

    private val places: OrderLocationSearchModel
        get() = searchState.value.location
            ?: OrderLocationSearchModel.InitialModel(SelectedPlace.Empty, SelectedPlace.Empty, WayPointHolder.None)

    // --- set up from the screen's parameter ---

    /** The screen's parameter (first composition, or a new one): the places it brings and the focus. */
    fun onSearchTypeChanged(search: BookingParameter.Search, empty: String) {
        searchParameter = search
        emptyText = empty
        search.initialLocation?.let { myLocation = LocationInfoModel(latitude = it.latitude, longitude = it.longitude) }
        val pickUp = search.pickUp?.let { SelectedPlace.WithLocationInfo(it) }
            ?: if (search.isPickUpMyLocation) SelectedPlace.MyLocation else SelectedPlace.Empty
        val wayPoint = search.wayPoint?.let { SelectedPlace.WithLocationInfo(it) } ?: SelectedPlace.Empty
        val destination = search.destination?.let { SelectedPlace.WithLocationInfo(it) } ?: SelectedPlace.Empty
        val holder = if (wayPoint != SelectedPlace.Empty) WayPointHolder.HasWayPoint(wayPoint) else WayPointHolder.None
        val focus = search.searchPlaceType ?: SearchPlaceType.DESTINATION
        searchState.update {
            it.copy(
                // the places picked on the map come back as the rider's choice
                location = if (search.shouldUpdateCurrentLocationToPickup) OrderLocationSearchModel.UpdatedModel(pickUp, destination, holder)
                else OrderLocationSearchModel.InitialModel(pickUp, destination, holder),
                pickUp = textOf(pickUp),
                wayPoint = textOf(wayPoint),
                destination = textOf(destination),
                isWaypointVisible = holder is WayPointHolder.HasWayPoint || search.addWaypoint || search.isWaypointAdding,
                focusedType = focus,
                requestFocus = focus,
                region = search.region,
                city = search.city,
                errorMessage = search.errorMessage,
                home = preference.getHomeSpot(),
                work = preference.getOfficeSpot(),
                isUserInteractionTextChanged = false,
                searchItemList = recentRows(),
            )
        }
        search.query?.takeIf { it.isNotBlank() }?.let { searchPlacesFor(focus, it, empty) }
        // The airport shortcut shows where the place service lists airports.
        viewModelScope.launch {
            val airports = airportPoiListUseCase(AirportPoiListUseCase.Params(Locale.getDefault().language))
            searchState.update { it.copy(isAirportVisible = (airports as? BookingOutcome.Success)?.data?.places?.isNotEmpty()) }
        }
    }

    /** The selected places changed: once pickup and destination stand, the selection goes out. */
    fun onOrderLocationSearchResult(place: OrderLocationSearchModel, empty: String) {
        emptyText = empty
        // The places the screen opened with are not a choice of the rider.
        if (place !is OrderLocationSearchModel.UpdatedModel) return
        val pickUp = place.pickUp.toLocationInfo() ?: myLocation.takeIf { place.pickUp is SelectedPlace.MyLocation } ?: return
        val destination = place.destination.toLocationInfo() ?: return
        val wayPoint = place.wayPointHolder.wayPointToSelectedPlace().toLocationInfo()
        val selection = LocationSelected(pickUp, wayPoint, destination)
        val naType = searchParameter?.naNotAvailableType
        if (naType != null) {
            val lastDestination = searchState.value.lastDestination ?: SelectedPlace.Empty
            searchState.update { it.copy(showNaNotAvailableType = NaNotAvailableEvent(naType, selection, lastDestination)) }
            return
        }
        searchState.update { it.copy(selectedLocation = selection) }
    }

    // --- typing and focus ---

    /** The rider typed [query] in the field of [type]; the places are searched after a short pause. */
    fun searchPlacesFor(type: SearchPlaceType, query: String, empty: String) {
        emptyText = empty
        setText(type, query)
        searchState.update { it.copy(focusedType = type, isUserInteractionTextChanged = true) }
        searchJob?.cancel()
        if (query.isBlank()) {
            lastResults = emptyList()
            searchState.update { it.copy(searchItemList = recentRows()) }
            return
        }
        searchJob = viewModelScope.launch {
            delay(SEARCH_DELAY_MILLIS)
            val result = placeSearchUseCase.executeSafely(
                PlaceSearchUseCase.Param(q = query, language = Locale.getDefault().language)
            )
            if (result is Resource.Success) {
                lastResults = result.data.placeList
                refreshResults()
            } else {
                lastResults = emptyList()
                searchState.update { it.copy(searchItemList = emptyList()) }
            }
        }
    }

    /** The field of [type] took the focus: the options show again for it. */
    fun onSearchTextReset(type: SearchPlaceType, empty: String) {
        emptyText = empty
        searchJob?.cancel()
        lastResults = emptyList()
        searchState.update {
            it.copy(focusedType = type, isUserInteractionTextChanged = false, searchItemList = recentRows())
        }
    }

    /** The clear button of the field of [type]: its place and text go. */
    fun clearPlaceForType(type: SearchPlaceType) {
        setPlace(type, SelectedPlace.Empty)
        searchJob?.cancel()
        lastResults = emptyList()
        searchState.update {
            it.copy(focusedType = type, requestFocus = type, searchItemList = recentRows(), isUserInteractionTextChanged = false)
        }
    }

    /** The requested focus has been given. */
    fun clearSearchEvent() {
        searchState.update { it.copy(requestFocus = null) }
    }

    /** The reverse button: the destination trades places with the stop before it. */
    fun swapSearchPlaces(selectedType: SearchPlaceType) {
        val current = places
        val wayPoint = current.wayPointHolder.wayPointToSelectedPlace()
        val updated = when (selectedType) {
            SearchPlaceType.WAY_POINT -> OrderLocationSearchModel.UpdatedModel(
                current.pickUp, wayPoint, WayPointHolder.HasWayPoint(current.destination)
            )
            SearchPlaceType.DESTINATION -> if (current.wayPointHolder is WayPointHolder.HasWayPoint) {
                OrderLocationSearchModel.UpdatedModel(current.pickUp, wayPoint, WayPointHolder.HasWayPoint(current.destination))
            } else {
                OrderLocationSearchModel.UpdatedModel(current.destination, current.pickUp, current.wayPointHolder)
            }
            else -> return
        }
        setPlaces(updated)
    }

    /** The remove button of a stop: a removed waypoint goes; a removed destination takes the waypoint. */
    fun resetSearchPlace(type: SearchPlaceType) {
        val current = places
        val updated = when (type) {
            SearchPlaceType.WAY_POINT -> OrderLocationSearchModel.UpdatedModel(current.pickUp, current.destination, WayPointHolder.None)
            SearchPlaceType.DESTINATION -> OrderLocationSearchModel.UpdatedModel(
                current.pickUp, current.wayPointHolder.wayPointToSelectedPlace(), WayPointHolder.None
            )
            else -> return
        }
        setPlaces(updated)
        searchState.update { it.copy(isWaypointVisible = false, focusedType = SearchPlaceType.DESTINATION) }
    }

    /** The additional stop button: the waypoint row shows and takes the focus. */
    fun addWayPointFromPickUp() {
        searchState.update {
            it.copy(isWaypointVisible = true, focusedType = SearchPlaceType.WAY_POINT, requestFocus = SearchPlaceType.WAY_POINT)
        }
    }

    // --- the result list ---

    /** A row of the result list was picked. */
    fun onResultItemClicked(item: ListItem) {
        val type = searchState.value.searchPlaceType ?: SearchPlaceType.DESTINATION
        when (item) {
            is TadaSearchPlace -> selectAutocomplete(item.placeApiDto, type)
            is GoogleSearchPlace -> selectAutocomplete(item.placeApiDto, type)
            is SubPoi -> selectPlace(type, SelectedPlace.WithLocationInfo(item.locationInfo))
            is RecentPlace -> {
                val place = item.selectedPlace
                if (place is SelectedPlace.WithSpot) {
                    viewModelScope.launch { selectSpot(place.spot) }
                } else {
                    selectPlace(type, place)
                }
            }
            is ExpandToggleItem -> expandSpotGroup(item)
        }
    }

    /** The favourite mark of a row: a favourite is removed, another place is saved as one. */
    fun selectResultItem(item: ListItem) {
        viewModelScope.launch {
            val (location, isFavorite) = when (item) {
                is SubPoi -> item.locationInfo to item.isFavorite
                is TadaSearchPlace -> locationOf(item.placeApiDto) to item.isFavorite
                is GoogleSearchPlace -> locationOf(item.placeApiDto) to item.isFavorite
                is RecentPlace -> item.selectedPlace.toLocationInfo() to item.isFavorite
                else -> null to false
            }
            location ?: return@launch
            if (isFavorite) {
                val saved = preference.getFavoriteSpots().firstOrNull { spot ->
                    spot.locationInfo.placeId == location.placeId && spot.locationInfo.subPlaceId == location.subPlaceId
                }?.locationInfo ?: location
                deleteFavoriteSpotUseCase.executeSafely(DeleteFavoriteSpotUseCase.Param(saved))
            } else {
                createFavoriteSpotUseCase.executeSafely(
                    FavoriteSpotCreator.Param(SpotModel(alias = null, type = SpotType.FAVORITE, locationInfo = location))
                )
            }
            if (item is RecentPlace) searchState.update { it.copy(searchItemList = recentRows()) } else refreshResults()
        }
    }

    /** "Show all" under a half expanded Tada place. */
    fun expandSpotGroup(item: ListItem) {
        val place = (item as? ExpandToggleItem)?.place ?: (item as? TadaSearchPlace) ?: return
        expandStates[place.placeApiDto.placeId] = PlaceExpandState.Expanded
        refreshResults()
    }

    /** The expand arrow of a Tada place: a collapsed place opens half, an open one collapses. */
    fun collapseOrExpandSpot(selected: ListItem) {
        val place = (selected as? TadaSearchPlace) ?: (selected as? ExpandToggleItem)?.place ?: return
        expandStates[place.placeApiDto.placeId] =
            if (place.expandType == PlaceExpandState.Collapsed) PlaceExpandState.HalfExpanded else PlaceExpandState.Collapsed
        refreshResults()
    }

    /** A shortcut above the list: home, office, the favourites or the airports. */
    fun onQuickActionClicked(model: FavoriteUiModel) {
        val type = searchState.value.searchPlaceType ?: SearchPlaceType.DESTINATION
        when (model.type) {
            SavedPlaceType.Home -> viewModelScope.launch { selectSpotType(SpotType.HOME) }
            SavedPlaceType.Office -> viewModelScope.launch { selectSpotType(SpotType.OFFICE) }
            SavedPlaceType.Favorite -> searchState.update { it.copy(selectFavoriteSpot = true) }
            SavedPlaceType.Airport -> searchState.update { it.copy(selectAirport = type) }
        }
    }

    // --- results of the screens the search opens ---

    /** A home or office spot was saved on the address screen: it is kept and picked. */
    fun onSpotSelected(spot: SpotModel) {
        searchState.update {
            when (spot.type) {
                SpotType.HOME -> it.copy(home = spot)
                SpotType.OFFICE -> it.copy(work = spot)
                else -> it
            }
        }
        viewModelScope.launch { selectSpot(spot) }
    }

    fun onAirportSelected(location: LocationInfoModel) {
        location.category = "AIRPORT"
        selectPlace(focusedOrDestination(), SelectedPlace.WithAirport(location))
    }

    /** A point chosen on the point-of-interest screen. */
    fun onLocationInfoSelected(location: LocationInfoModel) {
        selectPlace(focusedOrDestination(), SelectedPlace.WithLocationInfo(location))
    }

    /** A point chosen on the map marker screen. */
    fun onLocationSelected(location: LocationInfoModel) {
        selectPlace(focusedOrDestination(), SelectedPlace.WithMapLocation(location))
    }

    /** A saved favourite was chosen. */
    fun onFavoriteSpotSaved(spot: SpotModel) {
        viewModelScope.launch { selectSpot(spot) }
    }

    // --- the option not available at the chosen place ---

    /** The rider kept the option: the destination goes back to the one before. */
    fun setLastDestination(selectedPlace: SelectedPlace) {
        searchState.update { it.copy(showNaNotAvailableType = null) }
        val current = places
        setPlaces(OrderLocationSearchModel.InitialModel(current.pickUp, selectedPlace, current.wayPointHolder))
    }

    /** The rider went on without the option. */
    fun updateEventType(eventType: NaNotAvailableType, location: LocationSelected) {
        searchState.update {
            it.copy(showNaNotAvailableType = null, naNotAvailableAlertConfirmed = NaNotAvailableConfirmedEvent(eventType, location))
        }
    }

    // --- the distance warning ---

    /** "Little close" confirmed: the waiting selection goes out. */
    fun setSelectedLocation(@Suppress("UNUSED_PARAMETER") confirmed: Unit) {
        val selection = pendingSelection
        pendingSelection = null
        searchState.update { it.copy(distanceErrorType = null, selectedLocation = selection ?: it.selectedLocation) }
    }

    /** "Little close" dismissed. */
    fun resetSearchInput() {
        pendingSelection = null
        searchState.update { it.copy(distanceErrorType = null) }
    }

    /** "Too short" acknowledged. */
    fun resetSearchInputState() {
        pendingSelection = null
        searchState.update { it.copy(distanceErrorType = null) }
    }

    // --- one-shot requests and their consumption ---

    /** The back button of the screen. */
    fun setUnknownFlag() {
        searchState.update { it.copy(backScreen = true) }
    }

    fun onScreenBack() {
        searchState.update { it.copy(backScreen = false) }
    }

    /** The map button: the map opens on the focused stop with the places chosen so far. */
    fun refreshSelectedLocations() {
        val current = places
        val type = focusedOrDestination()
        val wayPoint = current.wayPointHolder.wayPointToSelectedPlace()
        val focused = when (type) {
            SearchPlaceType.PICKUP -> current.pickUp
            SearchPlaceType.WAY_POINT -> wayPoint
            else -> current.destination
        }
        val mapState = MapState(
            initialLocation = focused.toLocationInfo() ?: current.pickUp.toLocationInfo(),
            searchPlaceType = type,
            pickUp = current.pickUp.toLocationInfo(),
            wayPoint = wayPoint.toLocationInfo(),
            destination = current.destination.toLocationInfo(),
            isPickUpMyLocation = current.pickUp is SelectedPlace.MyLocation || current.pickUp is SelectedPlace.AfterSelectedMyLocation,
            addWayPoint = searchState.value.isWaypointVisible,
        )
        searchState.update { it.copy(selectLocationFromMap = mapState) }
    }

    fun refreshSearch() = searchState.update { it.copy(selectLocationFromMap = null) }

    fun dismissDialog() = searchState.update { it.copy(addFavorite = null) }

    fun clearFilters() = searchState.update { it.copy(selectFavoriteSpot = false) }

    fun resetCurrentLocation() = searchState.update { it.copy(selectAirport = null) }

    fun updateSearch() = searchState.update { it.copy(selectPoi = null) }

    fun toggleSearch() = searchState.update { it.copy(selectF1 = null) }

    fun navigateBack() = searchState.update { it.copy(reportPlace = false) }

    fun showAllPlaces() = searchState.update { it.copy(errorMessage = null) }

    // The selection went out: its places are spent too, so the screen opened again starts from its parameter's.
    fun onConfirmSelection() = searchState.update { it.copy(selectedLocation = null, naNotAvailableAlertConfirmed = null, location = null) }

    // --- the map camera ---

    fun resetMapCamera() {
        searchState.update { it.copy(mapUiState = it.mapUiState.copy(cameraUpdate = null)) }
    }

    fun updateInitialCamera(latLng: TadaLatLng) {
        searchState.update {
            it.copy(mapUiState = it.mapUiState.copy(cameraUpdate = CameraUpdate2.LatLngZoom(latLng, INITIAL_ZOOM, animate = false, needCallBack = false)))
        }
    }

    // --- place selection, shared with the app.place3 extensions ---

    /**
     * A favourite that points at a Google place is looked up again (its detail may have moved, see
     * updatePlaceLocation); other places go straight to [onSelected].
     */
    internal suspend fun selectPlaceWithCallback(place: SelectedPlace, onSelected: () -> Unit) {
        val type = searchState.value.searchPlaceType
        val location = (place as? SelectedPlace.WithSpot)?.spot?.locationInfo
        val placeId = location?.placeId
        if (type == null || location == null || placeId == null || location.placeType != PlaceType.GOOGLE_PLACE.code) {
            onSelected()
            return
        }
        updatePlaceLocation(location.toPlaceApiDto(placeId), place, onSelected, location, type)
    }

    /** The place goes into the rider's recently selected places. */
    internal fun trackSelectedPlace(place: SelectedPlace) {
        preference.setLoadingFlag(place)
    }

    /** Puts [place] in the field of [type] and moves the focus to the next empty stop. */
    internal fun applySelectedPlace(type: SearchPlaceType, place: SelectedPlace) {
        if (type == SearchPlaceType.DESTINATION) {
            searchState.update { it.copy(lastDestination = places.destination) }
        }
        setPlace(type, place)
        searchJob?.cancel()
        lastResults = emptyList()
        val current = places
        val next = when {
            current.pickUp == SelectedPlace.Empty -> SearchPlaceType.PICKUP
            searchState.value.isWaypointVisible && current.wayPointHolder !is WayPointHolder.HasWayPoint -> SearchPlaceType.WAY_POINT
            current.destination == SelectedPlace.Empty -> SearchPlaceType.DESTINATION
            else -> null
        }
        searchState.update {
            it.copy(
                searchItemList = emptyList(),
                isUserInteractionTextChanged = false,
                focusedType = next ?: it.focusedType,
                requestFocus = next,
            )
        }
    }

    private fun selectPlace(type: SearchPlaceType, place: SelectedPlace) {
        trackSelectedPlace(place)
        applySelectedPlace(type, place)
    }

    private fun selectAutocomplete(dto: PlaceApiDto, type: SearchPlaceType) {
        viewModelScope.launch {
            val place = SelectedPlace.WithAutocomplete(dto)
            updatePlaceLocation(dto, place, onPlaceSelected = {}, previous = LocationInfoModel(), searchType = type)
        }
    }

    private suspend fun locationOf(dto: PlaceApiDto): LocationInfoModel? =
        dto.toLocationInfoModel()
            ?: (autoCompleteDetailUseCase.executeSafely(LocationDetailUseCase.Param(dto)) as? Resource.Success)?.data?.location

    private fun focusedOrDestination(): SearchPlaceType = searchState.value.searchPlaceType ?: SearchPlaceType.DESTINATION

    /** The rider's recently selected places, the rows shown while no query is typed. */
    private fun recentRows(): List<ListItem> {
        val favorites = preference.getFavoriteSpots()
        return preference.getRecentPlaces().map { place ->
            val placeId = place.toLocationInfo()?.getPlaceId()
            RecentPlace(place, isFavorite = placeId != null && favorites.any { it.locationInfo.getPlaceId() == placeId })
        }
    }

    private fun refreshResults() {
        val list = mergeSearchResults(
            recentFromLocation = null,
            syroLix = null,
            searchItem = lastResults,
            recentPlaces = preference.getFavoriteSpots(),
            expandMap = expandStates,
        )
        searchState.update { it.copy(searchItemList = list) }
    }

    private fun setPlace(type: SearchPlaceType, place: SelectedPlace) {
        val current = places
        val updated = when (type) {
            SearchPlaceType.PICKUP -> OrderLocationSearchModel.UpdatedModel(place, current.destination, current.wayPointHolder)
            SearchPlaceType.WAY_POINT -> OrderLocationSearchModel.UpdatedModel(
                current.pickUp, current.destination,
                if (place == SelectedPlace.Empty) WayPointHolder.None else WayPointHolder.HasWayPoint(place)
            )
            SearchPlaceType.DESTINATION -> OrderLocationSearchModel.UpdatedModel(current.pickUp, place, current.wayPointHolder)
            SearchPlaceType.POI_REPORT -> return
        }
        setPlaces(updated)
    }

    private fun setPlaces(model: OrderLocationSearchModel) {
        searchState.update {
            it.copy(
                location = model,
                pickUp = textOf(model.pickUp),
                wayPoint = textOf(model.wayPointHolder.wayPointToSelectedPlace()),
                destination = textOf(model.destination),
            )
        }
    }

    private fun setText(type: SearchPlaceType, text: String) {
        searchState.update {
            when (type) {
                SearchPlaceType.PICKUP -> it.copy(pickUp = text)
                SearchPlaceType.WAY_POINT -> it.copy(wayPoint = text)
                SearchPlaceType.DESTINATION -> it.copy(destination = text)
                SearchPlaceType.POI_REPORT -> it
            }
        }
    }

    private fun textOf(place: SelectedPlace): String =
        if (place == SelectedPlace.Empty) emptyText else place.getMainText()

    private companion object {
        const val SEARCH_DELAY_MILLIS = 300L
        const val INITIAL_ZOOM = 17f
    }
}

/** The location a selected place stands for, null while it has none (empty, my location). */
internal fun SelectedPlace.toLocationInfo(): LocationInfoModel? = when (this) {
    is SelectedPlace.WithSpot -> spot.locationInfo
    is SelectedPlace.WithLocationInfo -> locationInfo
    is SelectedPlace.WithAirport -> locationInfo
    is SelectedPlace.WithMapLocation -> locationInfo
    is SelectedPlace.AfterSelected -> locationInfo
    is SelectedPlace.AfterSelectedMyLocation -> locationInfo
    is SelectedPlace.WithAutocomplete -> autoCompleteDto.toLocationInfoModel()
    else -> null
}

/** The place lookup request for a saved location (its place and sub place ids). */
private fun LocationInfoModel.toPlaceApiDto(placeId: String) = PlaceApiDto(
    placeId = placeId,
    subPlaceId = subPlaceId,
    _placeType = placeType ?: PlaceType.GOOGLE_PLACE.code,
    placeName = placeName,
    address = address.orEmpty(),
    name = name,
    locationPoint = null,
    postalCode = postalCode,
    subPlace = emptyList(),
    language = language,
)

/** The use cases' run, under the argument name the search's extensions pass. */
internal suspend fun <P, R> BaseUseCase<P, R>.executeSafely(param: P): Resource<R> = executeSafely(input = param)

/**
 * The saved spots and recent places the search reads and writes, over the preference storage:
 * home and office come typed, and a picked place goes into the recently selected places.
 */
class PlaceSearchPreference(private val storage: PreferenceStorage) {
    fun getHomeSpot(): SpotModel? = storage.homeSpot?.apply { type = SpotType.HOME }
    fun getOfficeSpot(): SpotModel? = storage.workSpot?.apply { type = SpotType.OFFICE }
    fun getFavoriteSpots(): List<SpotModel> = storage.getFavoriteSpots()
    fun getRecentPlaces(): List<SelectedPlace> = storage.recentlySelectedPlaces

    /** Records [place] among the recently selected places. */
    fun setLoadingFlag(place: SelectedPlace) = storage.saveRecentSelectedPlace(place)
}
