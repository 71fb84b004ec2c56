/*
 * Turns one-shot request values into side effects: it starts activities for results, hides the
 * keyboard, forwards selection events and opens the place report screen. Each trigger is a
 * nullable or Boolean parameter used as a LaunchedEffect key. Its effect acts only on a non-null
 * or true value, then usually calls the matching consumed callback so the caller can reset the
 * trigger. A reset changes the key again, and the restarted effect returns early. Activity results
 * come back through remembered callbacks, which pass them to the matching on...Selected or
 * onFavoriteSpotAdded lambda.
 */
package ui.search

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.booking.ui.AirportLocationContract
import app.booking.ui.AirportLocationContract.Result as AirportResult
import app.booking.ui.FavoriteSpotContract
import app.booking.ui.FavoriteSpotContract.FavoriteSpotResult
import app.booking.ui.FromAddressContract
import app.booking.ui.FromAddressContract.FromAddressSpotResult
import app.booking.ui.LocationSelectContract
import app.booking.ui.LocationSelectContract.LocationSelectParam
import app.booking.ui.LocationSelectContract.LocationSelectResult
import app.booking.ui.MapMarkerResultContract.MapMarkerResult
import app.booking.ui.MapMarkerResultContract
import app.fare.display.findActivity
import ui.search.hideKeyboard
import app.place3.LocationSelected
import app.place3.LocationSelected as LocationSelectedEvent
import app.place3.NaNotAvailableType
import app.place3.MapState
import app.place3.NotAvailableConfirmedEvent
import app.ui2.showTimedMessage
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchModel
import io.cyvenor.tada.rider.view.placereport.PlaceReportActivity

/**
 * Triggers are paired with consumed callbacks. If the caller does not reset a trigger after the
 * consumed call, a later request with an equal value leaves the key unchanged and starts nothing.
 */
@Composable
fun BookingLocationContent(
    parameter: BookingParameter.Search,
    mapState: MapState?,
    searchPlaceType: SearchPlaceType?,
    favoriteSpotRequested: Boolean,
    poiParam: LocationSelectParam?,
    f1SearchPlaceType: SearchPlaceType?,
    spotType: SpotType?,
    orderLocationSearchModel: OrderLocationSearchModel?,
    locationSelected: LocationSelected?,
    notAvailableConfirmed: NotAvailableConfirmedEvent?,
    screenBackRequested: Boolean,
    placeReportRequested: Boolean,
    errorMessage: String?,
    onFavoriteSpotAdded: (SpotModel) -> Unit,
    onAirportSelected: (LocationInfoModel) -> Unit,
    onPoiSelected: (LocationInfoModel) -> Unit,
    onF1Selected: (LocationInfoModel) -> Unit,
    onFavoriteSpotSelected: (SpotModel) -> Unit,
    onLocationSelected: (LocationSelected) -> Unit,
    onSelectedLocationConsumed: () -> Unit,
    onNaNotAvailableTypeSelected: (NaNotAvailableType, LocationSelectedEvent) -> Unit,
    checkAllParamReady: (OrderLocationSearchModel) -> Unit,
    onParameterChanged: (BookingParameter.Search) -> Unit,
    onMapClicked: (MapState) -> Unit,
    onSelectLocationFromMapConsumed: () -> Unit,
    onAddFavoriteSpotConsumed: () -> Unit,
    onSelectFavoriteSpotConsumed: () -> Unit,
    onSelectAirportConsumed: () -> Unit,
    onSelectPoiConsumed: () -> Unit,
    onSelectF1Consumed: () -> Unit,
    onBackClicked: () -> Unit,
    onScreenBackRequested: () -> Unit,
    onReportPlaceConsumed: () -> Unit,
    onErrorMessageConsumed: () -> Unit
) {
    // While this content is composed, system back goes to onBackClicked instead of the default
    // back handling.
    BackHandler(
        onBack = onBackClicked
    )
    val ctx = LocalContext.current
    // The lambda is rebuilt only when onFavoriteSpotAdded changes. A null result, or one whose
    // spotModel is null, calls nothing.
    val fromAddrCallback = remember<(FromAddressSpotResult?) -> Unit>(onFavoriteSpotAdded) {
        { it?.spotModel?.let(onFavoriteSpotAdded) }
    }
    // Launchers are registered unconditionally during composition, so they exist before any effect
    // below calls launch.
    val fromAddrLauncher = rememberLauncherForActivityResult(
        contract = FromAddressContract(),
        onResult = fromAddrCallback
    )
    val airportCallback = remember<(AirportResult?) -> Unit>(onAirportSelected) {
        { it?.location?.let(onAirportSelected) }
    }
    val airportLauncher = rememberLauncherForActivityResult(
        contract = AirportLocationContract(),
        onResult = airportCallback
    )
    val poiCallback = remember<(LocationSelectResult?) -> Unit>(onPoiSelected) {
        { it?.location?.let(onPoiSelected) }
    }
    val poiLauncher = rememberLauncherForActivityResult(
        contract = LocationSelectContract(),
        onResult = poiCallback
    )
    val f1Callback = remember<(MapMarkerResult?) -> Unit>(onF1Selected) {
        { it?.location?.let(onF1Selected) }
    }
    val f1Launcher = rememberLauncherForActivityResult(
        contract = MapMarkerResultContract(),
        onResult = f1Callback
    )
    val favSpotCallback = remember<(FavoriteSpotResult?) -> Unit>(onFavoriteSpotSelected) {
        { it?.spotModel?.let(onFavoriteSpotSelected) }
    }
    val favSpotLauncher = rememberLauncherForActivityResult(
        contract = FavoriteSpotContract(),
        onResult = favSpotCallback
    )
    // False is a valid key too; the effect restarts on it but returns at once, so only a change to
    // true acts.
    LaunchedEffect(screenBackRequested) {
        if (!screenBackRequested) return@LaunchedEffect
        ctx.findActivity()?.hideKeyboard()
        onScreenBackRequested()
    }
    // The keyboard is hidden before the event is forwarded. Clearing through
    // onSelectedLocationConsumed then resets the key to null.
    LaunchedEffect(locationSelected) {
        if (locationSelected == null) return@LaunchedEffect
        ctx.findActivity()?.hideKeyboard()
        onLocationSelected(locationSelected)
        onSelectedLocationConsumed()
    }
    // This path clears through the same onSelectedLocationConsumed as a plain selection, so one
    // reset covers both event kinds.
    LaunchedEffect(notAvailableConfirmed) {
        if (notAvailableConfirmed == null) return@LaunchedEffect
        ctx.findActivity()?.hideKeyboard()
        onNaNotAvailableTypeSelected(
            notAvailableConfirmed.type,
            notAvailableConfirmed.event
        )
        onSelectedLocationConsumed()
    }
    // No consumed callback is called here. The check reruns only when the model changes to an
    // unequal non-null value.
    LaunchedEffect(orderLocationSearchModel) {
        if (orderLocationSearchModel == null) return@LaunchedEffect
        orderLocationSearchModel.let(checkAllParamReady)
    }
    // This runs on first composition as well as on every change, so the caller always receives the
    // initial parameter.
    LaunchedEffect(parameter) {
        onParameterChanged(parameter)
    }
    LaunchedEffect(mapState) {
        if (mapState == null) return@LaunchedEffect
        ctx.findActivity()?.hideKeyboard()
        onMapClicked(mapState)
        onSelectLocationFromMapConsumed()
    }
    // The consumed callback runs right after launch, before any result arrives. The result later
    // reaches onFavoriteSpotAdded through fromAddrCallback, not through this effect.
    LaunchedEffect(spotType) {
        if (spotType == null) return@LaunchedEffect
        fromAddrLauncher.launch(spotType)
        onAddFavoriteSpotConsumed()
    }
    // FavoriteSpotContract takes Unit as its input, so the launch carries no data.
    LaunchedEffect(favoriteSpotRequested) {
        if (!favoriteSpotRequested) return@LaunchedEffect
        favSpotLauncher.launch(Unit)
        onSelectFavoriteSpotConsumed()
    }
    // searchPlaceType and f1SearchPlaceType share a type but are separate keys. This one always
    // goes to the airport contract, and the other to the map marker contract.
    LaunchedEffect(searchPlaceType) {
        if (searchPlaceType == null) return@LaunchedEffect
        airportLauncher.launch(searchPlaceType)
        onSelectAirportConsumed()
    }
    LaunchedEffect(poiParam) {
        if (poiParam == null) return@LaunchedEffect
        poiLauncher.launch(poiParam)
        onSelectPoiConsumed()
    }
    LaunchedEffect(f1SearchPlaceType) {
        if (f1SearchPlaceType == null) return@LaunchedEffect
        f1Launcher.launch(f1SearchPlaceType)
        onSelectF1Consumed()
    }
    // A plain startActivity is used because no result is read back from the report screen.
    LaunchedEffect(placeReportRequested) {
        if (!placeReportRequested) return@LaunchedEffect
        ctx.startActivity(PlaceReportActivity.newIntent(ctx))
        onReportPlaceConsumed()
    }
    // The message call is made on every composition while errorMessage is non-null. On dismissal,
    // onErrorMessageConsumed lets the caller clear the message.
    errorMessage?.let {
        showTimedMessage(it, onDismiss = onErrorMessageConsumed)
    }
}
