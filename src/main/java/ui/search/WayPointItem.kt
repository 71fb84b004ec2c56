/*
 * Renders the waypoint address field as a lazy list row only while a waypoint exists. Each field
 * event is tagged with SearchPlaceType.WAY_POINT before it reaches the shared callbacks. The
 * private helpers mirror the destination ones and differ only in the type they attach, so the
 * screen tells the rows apart by that argument alone.
 */
package ui.search

import ui.search.AddressFieldItem
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

/**
 * Takes hasWayPoint first because it decides whether anything is drawn; the remaining parameters
 * mirror DestinationItem's so the screen can pass the same handlers to both rows.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.WayPointItem(
    hasWayPoint: Boolean,
    type: SearchPlaceType?,
    wayPoint: String,
    isFocused: Boolean,
    onTextChanged: (SearchPlaceType, String) -> Unit,
    onReverseClicked: (SearchPlaceType) -> Unit,
    onRemoveClicked: (SearchPlaceType) -> Unit,
    onClearClicked: (SearchPlaceType) -> Unit,
    onRequestFocusConsumed: () -> Unit,
    onFocusChanged: (SearchPlaceType) -> Unit
) {
    // When hasWayPoint is false nothing is emitted, leaving the keyed item empty while the
    // add-stop row appears instead. The field is always enabled and isDestination is true, while
    // isPickup holds only while the active search type is WAY_POINT. Placement animates, so the
    // rows below slide as this one comes or goes.
    if (hasWayPoint) AddressFieldItem(
        modifier = Modifier.padding(horizontal = 8.dp).animateItemPlacement(animationSpec),
        iconRes = R.drawable.route_ic_detail_waypoint,
        text = wayPoint,
        label = stringResource(R.string.HOME_POPUP_SEARCH),
        enabled = true,
        isFocused = isFocused,
        isPickup = type == SearchPlaceType.WAY_POINT,
        isDestination = true,
        onTextChange = { onWayPointTextChanged(onTextChanged, it) },
        leadingIcon = { onWayPointReverseClicked(onReverseClicked) },
        trailingIcon = { onWayPointRemoveClicked(onRemoveClicked) },
        actionIcon = { onWayPointClearClicked(onClearClicked) },
        onRequestFocusConsumed = onRequestFocusConsumed,
        onFocusChanged = { onWayPointFocusChanged(onFocusChanged) }
    )
}

/**
 * Keeps the typed text and adds WAY_POINT. For example, typing "Cafe" calls
 * onTextChanged(WAY_POINT, "Cafe").
 */
private fun onWayPointTextChanged(onTextChanged: (SearchPlaceType, String) -> Unit, text: String) = onTextChanged(SearchPlaceType.WAY_POINT, text)

private fun onWayPointReverseClicked(onReverseClicked: (SearchPlaceType) -> Unit) = onReverseClicked(SearchPlaceType.WAY_POINT)

private fun onWayPointRemoveClicked(onRemoveClicked: (SearchPlaceType) -> Unit) = onRemoveClicked(SearchPlaceType.WAY_POINT)

private fun onWayPointClearClicked(onClearClicked: (SearchPlaceType) -> Unit) = onClearClicked(SearchPlaceType.WAY_POINT)

private fun onWayPointFocusChanged(onFocusChanged: (SearchPlaceType) -> Unit) = onFocusChanged(SearchPlaceType.WAY_POINT)
