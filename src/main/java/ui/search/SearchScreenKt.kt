/*
 * Assembles the location search screen from three parts: a fixed header list of address fields, a
 * favorites row and a result list. Distance and payment-type dialogs are driven by the incoming
 * state. All data arrives as parameters and every user action leaves through a callback, so the
 * screen keeps only one piece of state of its own, the keyboard padding. A global layout listener
 * on the hosting view measures the keyboard height into that state. The value both lifts the
 * result list above the keyboard and feeds each address field's isFocused flag.
 */
package ui.search

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import app.place3.DistanceAlertState
import app.place3.NotAvailableEvent
import app.place3.ListItem
import app.place3.LocationSelected
import app.place3.NaNotAvailableType
import io.cyvenor.tada.rider.model.SelectedPlace as LastDestination
import app.theme.ThemeColors

/**
 * The waypoint, destination and add-stop rows share this through animateItemPlacement, so they
 * slide over 700 ms when a row appears or disappears.
 */
val animationSpec = tween<IntOffset>(durationMillis = 700)

@Composable
fun SearchScreen(
    type: SearchPlaceType?,
    searchItemList: List<ListItem>,
    favoriteIconList: List<FavoriteUiModel>,
    distanceAlertState: DistanceAlertState?,
    notAvailableEvent: NotAvailableEvent?,
    pickUp: String,
    wayPoint: String,
    destination: String,
    hasWayPoint: Boolean,
    onNaNotAvailableAlertDismissed: (LastDestination) -> Unit,
    onNaNotAvailableAlertConfirmed: (NaNotAvailableType, LocationSelected) -> Unit,
    onBackClicked: () -> Unit,
    onMapClicked: () -> Unit,
    onAdditionalStopClicked: () -> Unit,
    onFavoriteClicked: (ListItem) -> Unit,
    onItemClicked: (ListItem) -> Unit,
    onFullyExpandClicked: (ListItem) -> Unit,
    onExpandClicked: (ListItem) -> Unit,
    onShortcutClicked: (FavoriteUiModel) -> Unit,
    onTextChanged: (SearchPlaceType, String) -> Unit,
    onFocusChanged: (SearchPlaceType) -> Unit,
    onClearClicked: (SearchPlaceType) -> Unit,
    onRequestFocusConsumed: () -> Unit,
    onReverseClicked: (SearchPlaceType) -> Unit,
    onRemoveClicked: (SearchPlaceType) -> Unit,
    onDistanceLittleCloseDismissed: () -> Unit,
    onDistanceLittleCloseConfirmed: (Unit) -> Unit,
    onDistanceTooShortConfirmed: () -> Unit
) {
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver
    // Bottom padding that keeps the result list clear of the window insets
    val searchListBottomPadding = remember { mutableStateOf(0.dp) }

    // Keyed on the observer, so a new ViewTreeObserver gets a fresh listener. The returned
    // GlobalLayoutDisposable removes the listener on dispose, so it stops writing into this state
    // once the screen leaves composition.
    DisposableEffect(viewTreeObserver) { view.registerLayoutListener(viewTreeObserver, searchListBottomPadding) }

    // True whenever the keyboard takes space. It is passed to all three address fields as their
    // isFocused flag.
    val showAdditionalSearchListSpace = searchListBottomPadding.value != 0.dp

    Box(modifier = Modifier.background(color = ThemeColors.white).fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.background(brush = Brush.verticalGradient(ThemeColors.headerGradient)).padding(bottom = 16.dp),
                userScrollEnabled = false
            ) {
                populateSearchList(onBackClicked, onMapClicked, type, pickUp, showAdditionalSearchListSpace, onTextChanged, onClearClicked, onRequestFocusConsumed, onFocusChanged, hasWayPoint, wayPoint, onReverseClicked, onRemoveClicked, destination, onAdditionalStopClicked)
            }
            favoriteList(modifier = Modifier.animateContentSize(), list = favoriteIconList, onShortcutClicked)
            // The bottom padding equals the measured keyboard height in dp, so the last results
            // stay above the keyboard. It is 0.dp when the keyboard is hidden.
            resultList(modifier = Modifier.padding(bottom = searchListBottomPadding.value), searchItemList = searchItemList, onFavoriteClicked = onFavoriteClicked, onItemClicked = onItemClicked, onExpandClicked = onExpandClicked, onFullyExpandClicked = onFullyExpandClicked)
        }
    }

    // Dialogs are composed after the Box so they draw over the screen. A null or any other alert
    // state shows nothing.
    when (distanceAlertState) {
        is DistanceAlertState.LittleClose -> confirmDialog(onDistanceLittleCloseDismissed) { onDistanceLittleCloseConfirmed(distanceAlertState.value) }
        is DistanceAlertState.TooShort -> distanceDialog(distance = distanceAlertState.value, onDistanceTooShortConfirmed)
        else -> {}
    }

    // This check is independent of the distance alert, so both dialogs can be present at once.
    // Dismissing hands back the event's lastDestination, and confirming hands back its payment
    // type and selected location.
    if (notAvailableEvent != null) {
        PaymentTypeDialog(
            type = notAvailableEvent.naNotAvailableType,
            onDismissed = { onNaNotAvailableAlertDismissed(notAvailableEvent.lastDestination) },
            onConfirmed = { onNaNotAvailableAlertConfirmed(notAvailableEvent.naNotAvailableType, notAvailableEvent.selectedLocation) }
        )
    }
}

/**
 * Zero content padding and a white container leave only the add-stop icon visible.
 */
@Composable
fun additionalStopButton(modifier: Modifier = Modifier, onClicked: () -> Unit) = Button(
    onClick = onClicked,
    modifier = modifier,
    colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.white),
    contentPadding = PaddingValues(0.dp)
) {
    ToolbarComposables.Icon(id = R.drawable.route_ic_detail_waypoint_add_green, tint = black)
}

private fun LazyListScope.populateSearchList(
    onBackClicked: () -> Unit,
    onMapClicked: () -> Unit,
    type: SearchPlaceType?,
    pickUp: String,
    showAdditionalSearchListSpace: Boolean,
    onTextChanged: (SearchPlaceType, String) -> Unit,
    onClearClicked: (SearchPlaceType) -> Unit,
    onRequestFocusConsumed: () -> Unit,
    onFocusChanged: (SearchPlaceType) -> Unit,
    hasWayPoint: Boolean,
    wayPoint: String,
    onReverseClicked: (SearchPlaceType) -> Unit,
    onRemoveClicked: (SearchPlaceType) -> Unit,
    destination: String,
    onAdditionalStopClicked: () -> Unit
) {
    // Stable string keys let the list match rows across recompositions, which the placement
    // animations rely on. Exactly one of the waypoint and add-stop rows emits content, since one
    // checks hasWayPoint and the other its negation.
    item("top row") { TopRowItem(onBackClicked, onMapClicked) }
    item("pickUp") { PickUpItem(type, pickUp, showAdditionalSearchListSpace, onTextChanged, onClearClicked, onRequestFocusConsumed, onFocusChanged) }
    item("wayPoint") { WayPointItem(hasWayPoint, type, wayPoint, showAdditionalSearchListSpace, onTextChanged, onReverseClicked, onRemoveClicked, onClearClicked, onRequestFocusConsumed, onFocusChanged) }
    item("destination") { DestinationItem(type, destination, hasWayPoint, showAdditionalSearchListSpace, onTextChanged, onReverseClicked, onRemoveClicked, onClearClicked, onRequestFocusConsumed, onFocusChanged) }
    item("additionalStopItem") { AdditionalStopItem(hasWayPoint, onAdditionalStopClicked) }
}

/**
 * Recomputes the keyboard height after every global layout. The caller must return the resulting
 * disposable from DisposableEffect so the listener is removed.
 */
private fun View.registerLayoutListener(viewTreeObserver: ViewTreeObserver, searchListBottomPadding: MutableState<Dp>): GlobalLayoutDisposable {
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val insets = ViewCompat.getRootWindowInsets(this)
        val bottomInset = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
        val excludedBottomInset = insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        // The navigation bar inset is subtracted from the IME inset and the pixels are converted
        // to dp. For example, IME 960 px, bar 120 px and density 3.0 give 840 / 3 = 280 dp. With
        // the keyboard hidden, 0 - 120 gives -40, which is clamped to 0, and missing insets count
        // as 0.
        val keyboardHeight = ((bottomInset - excludedBottomInset) / resources.displayMetrics.density).coerceAtLeast(0.0f)
        searchListBottomPadding.value = keyboardHeight.dp
    }
    viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    return GlobalLayoutDisposable(viewTreeObserver, globalLayoutListener)
}

/**
 * An empty list gives two nulls, and a single location goes in the second slot with the first
 * null. With two or more, only indices 0 and 1 are used, so [A, B, C] yields (A, B).
 */
fun List<LocationInfoModel>.firstTwoLocations(): WaypointDestination {
    return if (isEmpty()) WaypointDestination(null, null)
    else if (size == 1) WaypointDestination(null, first())
    else WaypointDestination(this[0], this[1])
}
