/*
 * Builds the pickup, waypoint and destination address labels shown while the booking status is
 * Book. The places come from the booking view model's UI state. Each label's marker coordinates
 * come from remembered state that an effect refreshes from the map view model's marker list. A
 * click on a label goes back to the booking view model as a place selection, and measured label
 * padding goes back as map padding. The add button hands the booking parameter and the result of
 * getPaymentMethodType to the caller.
 */
package app.booking.address

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.booking2.BookingStatus
import app.booking2.UiState as BookingUiState
import app.booking2.BookingViewModel
import app.booking2.OrderStateUtils
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter

@Composable
fun AddressLabels(
    viewModel: MapViewModel,
    bookingViewModel: BookingViewModel,
    onAddClicked: (BookingParameter.Booking, PaymentMethodType?) -> Unit
) {
    // Both flows are collected with the lifecycle, so each new UI state or marker list triggers
    // recomposition; the helpers below receive them as untyped State and cast the value.
    val bookingUiState = bookingViewModel.uiState.collectAsStateWithLifecycle()
    val markers = viewModel.markersState.collectAsStateWithLifecycle()
    // There is one remembered slot per label type for the screen position of that type's marker;
    // it is null until the effect below runs, or when no marker of that type exists.
    val selectedPickUpMarkerPosIndex = remember { mutableStateOf<MarkerLocation?>(null) }
    val selectedWayPointMarkerPosIndex = remember { mutableStateOf<MarkerLocation?>(null) }
    val selectedDestinationMarkerPosIndex = remember { mutableStateOf<MarkerLocation?>(null) }
    val markerLabels = markers.value

    // Track the on-screen position of the first marker of each type whenever the markers change.
    LaunchedEffect(markerLabels) {
        // Each update replaces the slot outright, so a type whose marker disappeared goes back to
        // null and its label loses markerX and markerY.
        updatePickupSelection(
            selectedPickUpMarkerPosIndex,
            getLabelsForSync(markers).firstOrNull { it.type is MapMarkerItem.PickUp }?.pos
        )
        updateWaypointSelection(
            selectedWayPointMarkerPosIndex,
            getLabelsForSync(markers).firstOrNull { it.type is MapMarkerItem.WayPoint }?.pos
        )
        updateDestinationSelection(
            selectedDestinationMarkerPosIndex,
            getLabelsForSync(markers).firstOrNull { it.type is MapMarkerItem.Destination }?.pos
        )
    }

    val selectedPickupOrigin = getBookingUiState(bookingUiState).pickUp
    val selectedPickupMarker = getPickupSelection(selectedPickUpMarkerPosIndex)
    // When the state has no pickup there is no pickup label, and AddressLabelList then draws
    // nothing at all.
    val pickupLabel = selectedPickupOrigin?.let {
        AddressLabelUiModel(
            location = it,
            isAddVisible = false,
            // the rider's own location has no name or address: the search named it My location
            address = it.labelText().ifEmpty { stringResource(R.string.HOME_POPUP_RESUTLIST_TITLE) },
            markerX = selectedPickupMarker?.x,
            markerY = selectedPickupMarker?.y,
            type = SearchPlaceType.PICKUP
        )
    }

    // The waypoint label takes the second location and the destination label below takes the
    // first, as chosen by OrderStateUtils.
    val selectedWayPointOrigin = OrderStateUtils.getSecondLocation(getBookingUiState(bookingUiState))
    val selectedWayPointMarker = getWaypointSelection(selectedWayPointMarkerPosIndex)
    val wayPointLabel = selectedWayPointOrigin?.let {
        AddressLabelUiModel(
            location = it,
            isAddVisible = false,
            address = it.labelText(),
            markerX = selectedWayPointMarker?.x,
            markerY = selectedWayPointMarker?.y,
            type = SearchPlaceType.WAY_POINT
        )
    }

    val selectedDestinationOrigin = OrderStateUtils.getFirstLocation(getBookingUiState(bookingUiState))
    val destinations = getBookingUiState(bookingUiState).destinations
    val selectedDestinationMarker = getDestinationSelection(selectedDestinationMarkerPosIndex)
    val destinationLabel = selectedDestinationOrigin?.let {
        // The add button shows while the state has at most one destination: with 0 or 1
        // destinations it is visible, and with 2 it is hidden.
        AddressLabelUiModel(
            location = it,
            isAddVisible = destinations.size <= 1,
            address = it.labelText(),
            markerX = selectedDestinationMarker?.x,
            markerY = selectedDestinationMarker?.y,
            type = SearchPlaceType.DESTINATION
        )
    }

    Box {
        // Labels are drawn only in the Book status; in any other status the Box stays empty, but
        // the marker effect above still runs.
        if (getBookingUiState(bookingUiState).bookingStatus == BookingStatus.Book) {
            // The labels are ordered pickup, waypoint, destination; listOfNotNull drops whichever
            // of the last two is missing.
            AddressLabelList(
                pickupLabel,
                listOfNotNull(wayPointLabel, destinationLabel),
                onLabelClicked = { type ->
                    onPlaceSelected(
                        bookingViewModel,
                        type
                    )
                },
                onAddClicked = {
                    onAddBookingClicked(
                        onAddClicked,
                        bookingUiState
                    )
                },
                onLabelPaddingMeasured = { type, padding ->
                    onPaddingChanged(
                        bookingViewModel,
                        type,
                        padding
                    )
                }
            )
        }
    }
}

/**
 * Casts the collected value; only the booking view model's uiState is passed here.
 */
private fun getBookingUiState(bookingUiState: State<*>): BookingUiState = bookingUiState.value as BookingUiState

/**
 * Reads the marker flow's current list as MarkerTypePos entries; getLabelsForSync is the only
 * caller.
 */
private fun getBookingLabels(markers: State<*>): List<MarkerTypePos> = markers.value as List<MarkerTypePos>

private fun getPickupSelection(pickupSelectionState: MutableState<MarkerLocation?>): MarkerLocation? = pickupSelectionState.value

private fun setPickupSelection(pickupSelectionState: MutableState<MarkerLocation?>, value: MarkerLocation?) {
    pickupSelectionState.value = value
}

private fun getWaypointSelection(waypointSelectionState: MutableState<MarkerLocation?>): MarkerLocation? = waypointSelectionState.value

private fun setWaypointSelection(waypointSelectionState: MutableState<MarkerLocation?>, value: MarkerLocation?) {
    waypointSelectionState.value = value
}

private fun getDestinationSelection(destinationSelectionState: MutableState<MarkerLocation?>): MarkerLocation? = destinationSelectionState.value

private fun getLabelsForSync(markers: State<*>): List<MarkerTypePos> = getBookingLabels(markers)

/**
 * Each update function only forwards to its matching setter; the effect calls these rather than
 * the setters.
 */
private fun updatePickupSelection(pickupSelectionState: MutableState<MarkerLocation?>, value: MarkerLocation?) {
    setPickupSelection(pickupSelectionState, value)
}

private fun updateWaypointSelection(waypointSelectionState: MutableState<MarkerLocation?>, value: MarkerLocation?) {
    setWaypointSelection(waypointSelectionState, value)
}

private fun updateDestinationSelection(destinationSelectionState: MutableState<MarkerLocation?>, value: MarkerLocation?) {
    setDestinationSelection(destinationSelectionState, value)
}

private fun setDestinationSelection(destinationSelectionState: MutableState<MarkerLocation?>, value: MarkerLocation?) {
    destinationSelectionState.value = value
}

/**
 * A click on any label asks the booking view model to select the place of that label's type.
 */
private fun onPlaceSelected(bookingViewModel: BookingViewModel, type: SearchPlaceType) {
    bookingViewModel.selectPlace(type)
}

/**
 * Does nothing while the state holds no booking parameter, so the add button has no effect until
 * one is set.
 */
private fun onAddBookingClicked(onAddClicked: (BookingParameter.Booking, PaymentMethodType?) -> Unit, bookingUiState: State<*>) {
    getBookingUiState(bookingUiState).param?.run {
        onAddClicked(this, OrderStateUtils.getPaymentMethodType(getBookingUiState(bookingUiState)))
    }
}

/**
 * Passes the padding measured for a label, together with that label's type, to putMapPadding.
 */
private fun onPaddingChanged(bookingViewModel: BookingViewModel, type: SearchPlaceType, padding: Padding) {
    bookingViewModel.putMapPadding(type, padding)
}

// What the add-stop click hands on: the destination label (see OrderStateUtils.getPaymentMethodType).
private typealias PaymentMethodType = AddressLabelUiModel
