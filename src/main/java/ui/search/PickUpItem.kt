/*
 * Renders the pickup address field and tags its text, clear and focus events with
 * SearchPlaceType.PICKUP before passing them to the shared callbacks. Unlike the waypoint and
 * destination rows, it is not a LazyItemScope extension, so its placement is not animated.
 */
package ui.search

import ui.search.AddressFieldItem
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

/**
 * The field gets enabled = false and isDestination = false. isPickup holds only while the active
 * search type is PICKUP.
 */
@Composable
internal fun PickUpItem(
    type: SearchPlaceType?,
    pickUp: String,
    isFocused: Boolean,
    onTextChanged: (SearchPlaceType, String) -> Unit,
    onClearClicked: (SearchPlaceType) -> Unit,
    onRequestFocusConsumed: () -> Unit,
    onFocusChanged: (SearchPlaceType) -> Unit
) = AddressFieldItem(
    modifier = Modifier.padding(horizontal = 8.dp),
    iconRes = R.drawable.route_ic_detail_pickup,
    text = pickUp,
    label = stringResource(R.string.HOME_POPUP_RESUTLIST_TITLE),
    enabled = false,
    isFocused = isFocused,
    isPickup = type == SearchPlaceType.PICKUP,
    isDestination = false,
    onTextChange = { onPickUpTextChanged(onTextChanged, it) },
    leadingIcon = { ignorePickUpAction() },
    trailingIcon = { ignorePickUpDismiss() },
    actionIcon = { onPickUpClearClicked(onClearClicked) },
    onRequestFocusConsumed = onRequestFocusConsumed,
    onFocusChanged = { onPickUpFocusChanged(onFocusChanged) }
)

private fun onPickUpTextChanged(onTextChanged: (SearchPlaceType, String) -> Unit, text: String) = onTextChanged(SearchPlaceType.PICKUP, text)

/**
 * The leading and trailing icon handlers are empty, so reverse and remove actions on the pickup
 * row reach no callback.
 */
private fun ignorePickUpAction() {}

private fun ignorePickUpDismiss() {}

private fun onPickUpClearClicked(onClearClicked: (SearchPlaceType) -> Unit) = onClearClicked(SearchPlaceType.PICKUP)

private fun onPickUpFocusChanged(onFocusChanged: (SearchPlaceType) -> Unit) = onFocusChanged(SearchPlaceType.PICKUP)
