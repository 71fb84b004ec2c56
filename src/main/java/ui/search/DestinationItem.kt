/*
 * Renders the destination address field as a lazy list row and tags every field event with
 * SearchPlaceType.DESTINATION before it reaches the screen-level callbacks. Each private helper
 * below binds one callback to that type. The caller can therefore handle pickup, waypoint and
 * destination with one set of handlers that switch on the type argument.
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
 * isPickup is true only while the active search type is DESTINATION, and isDestination is always
 * true here. Placement animates with the shared animationSpec, so this row slides when the
 * waypoint row above it appears or disappears.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.DestinationItem(
    type: SearchPlaceType?,
    destination: String,
    hasWayPoint: Boolean,
    isFocused: Boolean,
    onTextChanged: (SearchPlaceType, String) -> Unit,
    onReverseClicked: (SearchPlaceType) -> Unit,
    onRemoveClicked: (SearchPlaceType) -> Unit,
    onClearClicked: (SearchPlaceType) -> Unit,
    onRequestFocusConsumed: () -> Unit,
    onFocusChanged: (SearchPlaceType) -> Unit
) = AddressFieldItem(
    modifier = Modifier.padding(horizontal = 8.dp).animateItemPlacement(animationSpec),
    iconRes = R.drawable.route_ic_detail_waypoint,
    text = destination,
    label = stringResource(R.string.HOME_POPUP_SEARCH),
    enabled = hasWayPoint,
    isFocused = isFocused,
    isPickup = type == SearchPlaceType.DESTINATION,
    isDestination = true,
    onTextChange = { onDestinationTextChanged(onTextChanged, it) },
    leadingIcon = { onDestinationReverseClicked(onReverseClicked) },
    trailingIcon = { onDestinationRemoveClicked(onRemoveClicked) },
    actionIcon = { onDestinationClearClicked(onClearClicked) },
    onRequestFocusConsumed = onRequestFocusConsumed,
    onFocusChanged = { onDestinationFocusChanged(onFocusChanged) }
)

/**
 * Text changes keep the typed string and add the DESTINATION type. For example, typing "Park"
 * calls onTextChanged(DESTINATION, "Park"), while the other helpers forward only the type.
 */
private fun onDestinationTextChanged(onTextChanged: (SearchPlaceType, String) -> Unit, text: String) = onTextChanged(SearchPlaceType.DESTINATION, text)

private fun onDestinationReverseClicked(onReverseClicked: (SearchPlaceType) -> Unit) = onReverseClicked(SearchPlaceType.DESTINATION)

private fun onDestinationRemoveClicked(onRemoveClicked: (SearchPlaceType) -> Unit) = onRemoveClicked(SearchPlaceType.DESTINATION)

private fun onDestinationClearClicked(onClearClicked: (SearchPlaceType) -> Unit) = onClearClicked(SearchPlaceType.DESTINATION)

private fun onDestinationFocusChanged(onFocusChanged: (SearchPlaceType) -> Unit) = onFocusChanged(SearchPlaceType.DESTINATION)
