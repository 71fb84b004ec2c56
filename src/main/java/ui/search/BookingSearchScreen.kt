/*
 * Builds the booking search screen from the search view model's state, or shows nothing when no
 * quick-booking search parameter is given. Each state emission is read once and fanned out to
 * three pieces, composed in this order: the search layout, the location content, and the map
 * content, which also gets the parameter's initial camera location. Most user events go straight
 * to a matching PlaceSearchViewModel method. Location selection, unavailable-type selection, map
 * clicks and one back path are passed up to the caller through the function's own callbacks.
 */
package ui.search

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.booking.address.MapViewModel
import app.place3.LocationSelected
import app.place3.NaNotAvailableType
import app.place3.PlaceSearchViewModel
import app.place3.MapPlaceContent
import app.place3.MapState
import app.place3.isSelectFavoriteSpot
import app.place3.selectedSpots
import app.place3.buildPlaceOptions
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter

/**
 * Stateless apart from the collected state. The caller owns both view models and the navigation
 * callbacks. reportScreenBackAndReset calls onScreenBackRequested before viewModel.onScreenBack,
 * so the caller hears the back request before the view model reacts to it. Several callbacks
 * resolve R.string.empty when they fire and pass it to the view model as its empty value:
 * onApplyText, onSearchTypeChanged, showSearchAddress and setSearchPlaceType.
 */
@Composable
fun BookingSearchScreen(
    viewModel: PlaceSearchViewModel,
    mapViewModel: MapViewModel,
    quickBookingInitialParameter: BookingParameter.Search?,
    onLocationSelected: (LocationSelected) -> Unit,
    onMapClicked: (MapState) -> Unit,
    onNaNotAvailableTypeSelected: (NaNotAvailableType, LocationSelected) -> Unit,
    onScreenBackRequested: () -> Unit
) {
    // When the parameter is null, the function returns before composing anything. State is not
    // collected, no layout is emitted and the map is not set up. If a later recomposition supplies
    // a non-null parameter, the screen appears at that point, and the parameter is then non-null
    // for everything below.
    val quickBookingParameter = quickBookingInitialParameter ?: return
    // Captured during composition because the click callbacks run outside it and cannot read the
    // composition local themselves. It is used only to look up the empty string resource at the
    // moment a callback fires.
    val context = LocalContext.current
    // Collection follows the lifecycle, pausing below STARTED by default, so events are not
    // processed while the screen is off-screen. With the delegate, each new emission triggers
    // recomposition. The place options and the spot list are then derived again from that same
    // snapshot, keeping all three child pieces consistent with one state value.
    val uiState by viewModel.searchStateFlow.collectAsStateWithLifecycle()

    // 장소 옵션 리스트 생성
    val placeOption = buildPlaceOptions(uiState)

    // SpotList
    val spotList = uiState.searchItemList

    // 검색 Layout
    searchLayout(
        requestFocus = uiState.requestFocus,
        searchItemList = spotList,
        searchPlaceOptions = placeOption,
        waypointDistanceErrorType =  uiState.distanceErrorType,
        showNaNotAvailableType = uiState.showNaNotAvailableType,
        pickUp =  uiState.pickUp,
        wayPoint =  uiState.wayPoint,
        dest =   uiState.destination,
        showWayPoint = uiState.isWaypointVisible,
        onRecentLocationSelected = {
            viewModel.setLastDestination(selectedPlace = it)
        },
        onSearchEventTypeSelected = { eventType, location ->
            viewModel.updateEventType(
                eventType = eventType,
                location = location
            )
        },
        onResumeClicked = {
            viewModel.setUnknownFlag()
        },
        onMapSelectClicked = {
            viewModel.refreshSelectedLocations()
        },
        onNextStepClicked = {
            viewModel.addWayPointFromPickUp()
        },
        onResultItemClick = {
            viewModel.selectResultItem(it)
        },
        onPlaceItemClick = {
            viewModel.onResultItemClicked(it)
        },
        onExpandSpotGroupClick = {
            viewModel.expandSpotGroup(it)
        },
        onSearchTypeSelected = {
            viewModel.collapseOrExpandSpot(selected = it)
        },
        onClickItem = {
            viewModel.onQuickActionClicked(it)
        },
        onApplyText = { searchPlaceType, address ->
            val empty = context.getString(R.string.empty)
            viewModel.searchPlacesFor(
                type = searchPlaceType,
                query = address,
                empty = empty
            )
        },
        onSearchTypeChanged = {
            val empty = context.getString(R.string.empty)
            viewModel.onSearchTextReset(
                type = it,
                empty = empty
            )
        },
        onTextReset = {
            viewModel.clearPlaceForType(
                type = it
            )
        },
        onClearLocationStatus = {
            viewModel.clearSearchEvent()
        },
        onSwapList = {
            viewModel.swapSearchPlaces(selectedType = it)
        },
        onSearchTypeSelection = {
            viewModel.resetSearchPlace(
                type = it
            )
        },
        onClearSelectionClicked = {
            viewModel.resetSearchInput()
        },
        onNATypeSelected = {
            viewModel.setSelectedLocation(
                it
            )
        },
        onBackPressed = {
            viewModel.resetSearchInputState()
        }
    )

    // 위치정보 (지도정보)
    renderContent(
        searchParameter = quickBookingParameter,
        selectLocationFromMap = uiState.selectLocationFromMap,
        selectAirport = uiState.selectAirport,
        isSelectFavoriteSpot = uiState.isSelectFavoriteSpot,
        originSpot = uiState.location,
        selectF1 = uiState.selectF1,
        selectedNaNotAvailableId = uiState.addFavorite,
        selectedSpots = uiState.selectedSpots,
        selectedLocation = uiState.selectedLocation,
        naNotAvailableAlertConfirmed = uiState.naNotAvailableAlertConfirmed,
        reportPlace = uiState.backScreen,
        editingPlace = uiState.reportPlace,
        safeHarbor = uiState.errorMessage,
        setSpotModel = {
            viewModel.onSpotSelected(it)
        },
        setAirportInfo = {
            viewModel.onAirportSelected(it)
        },
        setSelectLocationInfo = {
            viewModel.onLocationInfoSelected(it)
        },
        onSelectSportList = {
            viewModel.onLocationSelected(it)
        },
        onStore = {
            viewModel.onFavoriteSpotSaved(it)
        },
        onLocationSelected = onLocationSelected,
        onClearClick = {
            viewModel.onConfirmSelection()
        },
        onSpotNaNotAvailableTypeSelected = onNaNotAvailableTypeSelected,
        showSearchAddress = {
            viewModel.onOrderLocationSearchResult(
                place = it,
                empty = context.getString(R.string.empty)
            )
        },
        setSearchPlaceType = {
            viewModel.onSearchTypeChanged(
                search = it,
                empty = context.getString(R.string.empty)
            )
        },
        handleLocationInfo = onMapClicked,
        resetReportPlace = { viewModel.refreshSearch() },
        setErrorDialogEmpty = { viewModel.dismissDialog() },
        currentSearchFilterCleared = { viewModel.clearFilters() },
        editingPlaceErrorState = { viewModel.resetCurrentLocation() },
        newSearchParameterSet = { viewModel.updateSearch() },
        viewModelToClear = { viewModel.toggleSearch() },
        onScreenBack = { viewModel.setUnknownFlag() },
        reportScreenBackAndReset = {
            onScreenBackRequested()
            viewModel.onScreenBack()
        },
        onCloseClick = { viewModel.navigateBack() },
        onSpotLocationSelected = { viewModel.showAllPlaces() }
    )

    // 지도 초기 카메라 위치
    MapPlaceContent(
        mapViewModel,
        viewModel,
        quickBookingParameter.quickBookingInitialCameraLocation
    )
}
