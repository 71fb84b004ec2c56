package ui.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.booking.address.MapViewModel
import app.booking.ui.LocationSelectContract
import app.fare.display.hideKeyboard as hideViewKeyboard
import app.place3.DistanceAlertState
import app.place3.ListItem
import app.place3.LocationSelected
import app.place3.MapState
import app.place3.NaNotAvailableType
import app.place3.NotAvailableConfirmedEvent
import app.place3.NotAvailableEvent
import app.place3.PlaceSearchViewModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchModel
import io.cyvenor.tada.rider.view.placereport.PlaceReportActivity

/**
 * The booking search's field and list layout ([SearchScreen]) under the names BookingSearchScreen
 * passes its state and view model calls by.
 */
@Composable
fun searchLayout(
    requestFocus: SearchPlaceType?,
    searchItemList: List<Any>,
    searchPlaceOptions: List<FavoriteUiModel>,
    waypointDistanceErrorType: DistanceAlertState?,
    showNaNotAvailableType: NotAvailableEvent?,
    pickUp: String,
    wayPoint: String,
    dest: String,
    showWayPoint: Boolean,
    onRecentLocationSelected: (SelectedPlace) -> Unit,
    onSearchEventTypeSelected: (NaNotAvailableType, LocationSelected) -> Unit,
    onResumeClicked: () -> Unit,
    onMapSelectClicked: () -> Unit,
    onNextStepClicked: () -> Unit,
    onResultItemClick: (ListItem) -> Unit,
    onPlaceItemClick: (ListItem) -> Unit,
    onExpandSpotGroupClick: (ListItem) -> Unit,
    onSearchTypeSelected: (ListItem) -> Unit,
    onClickItem: (FavoriteUiModel) -> Unit,
    onApplyText: (SearchPlaceType, String) -> Unit,
    onSearchTypeChanged: (SearchPlaceType) -> Unit,
    onTextReset: (SearchPlaceType) -> Unit,
    onClearLocationStatus: () -> Unit,
    onSwapList: (SearchPlaceType) -> Unit,
    onSearchTypeSelection: (SearchPlaceType) -> Unit,
    onClearSelectionClicked: () -> Unit,
    onNATypeSelected: (Unit) -> Unit,
    onBackPressed: () -> Unit,
) = SearchScreen(
    type = requestFocus,
    searchItemList = searchItemList.filterIsInstance<ListItem>(),
    favoriteIconList = searchPlaceOptions,
    distanceAlertState = waypointDistanceErrorType,
    notAvailableEvent = showNaNotAvailableType,
    pickUp = pickUp,
    wayPoint = wayPoint,
    destination = dest,
    hasWayPoint = showWayPoint,
    onNaNotAvailableAlertDismissed = onRecentLocationSelected,
    onNaNotAvailableAlertConfirmed = onSearchEventTypeSelected,
    onBackClicked = onResumeClicked,
    onMapClicked = onMapSelectClicked,
    onAdditionalStopClicked = onNextStepClicked,
    onFavoriteClicked = onResultItemClick,
    onItemClicked = onPlaceItemClick,
    onFullyExpandClicked = onExpandSpotGroupClick,
    onExpandClicked = onSearchTypeSelected,
    onShortcutClicked = onClickItem,
    onTextChanged = onApplyText,
    onFocusChanged = onSearchTypeChanged,
    onClearClicked = onTextReset,
    onRequestFocusConsumed = onClearLocationStatus,
    onReverseClicked = onSwapList,
    onRemoveClicked = onSearchTypeSelection,
    onDistanceLittleCloseDismissed = onClearSelectionClicked,
    onDistanceLittleCloseConfirmed = onNATypeSelected,
    onDistanceTooShortConfirmed = onBackPressed,
)

/**
 * The booking search's requests to other screens and its results ([BookingLocationContent]) under
 * the names BookingSearchScreen passes its state and view model calls by.
 */
@Composable
fun renderContent(
    searchParameter: BookingParameter.Search,
    selectLocationFromMap: MapState?,
    selectAirport: SearchPlaceType?,
    isSelectFavoriteSpot: Boolean,
    originSpot: OrderLocationSearchModel?,
    selectF1: SearchPlaceType?,
    selectedNaNotAvailableId: SpotType?,
    selectedSpots: LocationSelectContract.LocationSelectParam?,
    selectedLocation: LocationSelected?,
    naNotAvailableAlertConfirmed: NotAvailableConfirmedEvent?,
    reportPlace: Boolean,
    editingPlace: Boolean,
    safeHarbor: String?,
    setSpotModel: (SpotModel) -> Unit,
    setAirportInfo: (LocationInfoModel) -> Unit,
    setSelectLocationInfo: (LocationInfoModel) -> Unit,
    onSelectSportList: (LocationInfoModel) -> Unit,
    onStore: (SpotModel) -> Unit,
    onLocationSelected: (LocationSelected) -> Unit,
    onClearClick: () -> Unit,
    onSpotNaNotAvailableTypeSelected: (NaNotAvailableType, LocationSelected) -> Unit,
    showSearchAddress: (OrderLocationSearchModel) -> Unit,
    setSearchPlaceType: (BookingParameter.Search) -> Unit,
    handleLocationInfo: (MapState) -> Unit,
    resetReportPlace: () -> Unit,
    setErrorDialogEmpty: () -> Unit,
    currentSearchFilterCleared: () -> Unit,
    editingPlaceErrorState: () -> Unit,
    newSearchParameterSet: () -> Unit,
    viewModelToClear: () -> Unit,
    onScreenBack: () -> Unit,
    reportScreenBackAndReset: () -> Unit,
    onCloseClick: () -> Unit,
    onSpotLocationSelected: () -> Unit,
) = BookingLocationContent(
    parameter = searchParameter,
    mapState = selectLocationFromMap,
    searchPlaceType = selectAirport,
    favoriteSpotRequested = isSelectFavoriteSpot,
    poiParam = selectedSpots,
    f1SearchPlaceType = selectF1,
    spotType = selectedNaNotAvailableId,
    orderLocationSearchModel = originSpot,
    locationSelected = selectedLocation,
    notAvailableConfirmed = naNotAvailableAlertConfirmed,
    screenBackRequested = reportPlace,
    placeReportRequested = editingPlace,
    errorMessage = safeHarbor,
    onFavoriteSpotAdded = setSpotModel,
    onAirportSelected = setAirportInfo,
    onPoiSelected = setSelectLocationInfo,
    onF1Selected = onSelectSportList,
    onFavoriteSpotSelected = onStore,
    onLocationSelected = onLocationSelected,
    onSelectedLocationConsumed = onClearClick,
    onNaNotAvailableTypeSelected = onSpotNaNotAvailableTypeSelected,
    checkAllParamReady = showSearchAddress,
    onParameterChanged = setSearchPlaceType,
    onMapClicked = handleLocationInfo,
    onSelectLocationFromMapConsumed = resetReportPlace,
    onAddFavoriteSpotConsumed = setErrorDialogEmpty,
    onSelectFavoriteSpotConsumed = currentSearchFilterCleared,
    onSelectAirportConsumed = editingPlaceErrorState,
    onSelectPoiConsumed = newSearchParameterSet,
    onSelectF1Consumed = viewModelToClear,
    onBackClicked = onScreenBack,
    onScreenBackRequested = reportScreenBackAndReset,
    onReportPlaceConsumed = onCloseClick,
    onErrorMessageConsumed = onSpotLocationSelected,
)

/**
 * The booking search as the booking navigation opens it: a chosen ride goes on to booking
 * ([onSearchConfirmed]), a map pick to the location screen ([onLocationSelected]), and a ride the
 * rider confirms without the option the place lacks goes on to booking as well ([onSearchSelected]).
 */
@Composable
fun BookingSearchScreen(
    bookingSearchViewModel: PlaceSearchViewModel,
    bookingMapViewModel: MapViewModel,
    param: BookingParameter.Search?,
    onSearchConfirmed: (LocationSelected) -> Unit,
    onLocationSelected: (MapState) -> Unit,
    onSearchSelected: (WaypointDestination?, LocationSelected) -> Unit,
    onScreenBackRequested: () -> Unit,
) = BookingSearchScreen(
    viewModel = bookingSearchViewModel,
    mapViewModel = bookingMapViewModel,
    quickBookingInitialParameter = param,
    onLocationSelected = onSearchConfirmed,
    onMapClicked = onLocationSelected,
    onNaNotAvailableTypeSelected = { _, locationSelected -> onSearchSelected(null, locationSelected) },
    onScreenBackRequested = onScreenBackRequested,
)

/** The search's shortcut row, under the name SearchScreen lays it out by. */
@Composable
internal fun favoriteList(modifier: Modifier = Modifier, list: List<FavoriteUiModel>, onClicked: (FavoriteUiModel) -> Unit) =
    FavoriteList(modifier = modifier, list = list, onClicked = onClicked)

/** The search's result list, under the names SearchScreen lays it out by. */
@Composable
internal fun resultList(
    modifier: Modifier = Modifier,
    searchItemList: List<ListItem>,
    onFavoriteClicked: (ListItem) -> Unit,
    onItemClicked: (ListItem) -> Unit,
    onExpandClicked: (ListItem) -> Unit,
    onFullyExpandClicked: (ListItem) -> Unit,
) = ResultList(modifier, searchItemList, onFavoriteClicked, onItemClicked, onExpandClicked, onFullyExpandClicked)

/** Hides the soft keyboard of this activity's focused view (or its window). */
internal fun Activity.hideKeyboard() = (currentFocus ?: window.decorView).hideViewKeyboard()

/** The place report screen's intent, under the name the booking search opens it by. */
internal fun PlaceReportActivity.Companion.newIntent(context: Context): Intent = createIntent(context)

/** The search header's background, top to bottom. */
internal val app.theme.ThemeColors.headerGradient: List<androidx.compose.ui.graphics.Color> get() = app.theme.ThemeColors.lightYellowGradient

/** The dialogs' gradient button, its label passed as [buttonName]. */
@Composable
internal fun GradientButton(
    modifier: Modifier = Modifier,
    buttonName: String,
    size: app.ui2.ButtonSize,
    emphasis: app.ui2.ButtonEmphasis = app.ui2.ButtonEmphasis.Primary,
    onClick: () -> Unit,
) = app.ui2.GradientButton(text = buttonName, size = size, modifier = modifier, emphasis = emphasis, onClick = onClick)

/**
 * One stop's address field ([AddressField]) under the names the pickup, waypoint and destination
 * rows pass: [isPickup] asks for the focus, [enabled] lets the stop be removed, [isDestination]
 * enables its icon button, and the three icons' clicks are [leadingIcon], [trailingIcon] and
 * [actionIcon].
 */
@Composable
internal fun AddressFieldItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String,
    label: String,
    enabled: Boolean,
    isFocused: Boolean,
    isPickup: Boolean,
    isDestination: Boolean,
    onTextChange: (String) -> Unit,
    leadingIcon: () -> Unit,
    trailingIcon: () -> Unit,
    actionIcon: () -> Unit,
    onRequestFocusConsumed: () -> Unit,
    onFocusChanged: () -> Unit,
) = AddressField(
    modifier = modifier,
    iconRes = iconRes,
    address = text,
    placeHolderText = label,
    canRemove = enabled,
    addToFavorite = isFocused,
    isFavorite = isPickup,
    isEnabled = isDestination,
    onTextChanged = onTextChange,
    onIconClicked = leadingIcon,
    onRemoveClicked = trailingIcon,
    onClearClicked = actionIcon,
    onRequestFocusConsumed = onRequestFocusConsumed,
    onFocused = onFocusChanged,
)

/** The search rows' icon colour. */
internal val black: androidx.compose.ui.graphics.Color get() = app.theme.ThemeColors.black
