package location.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The map search's my-location button: the route button's look, shown only while [isVisible],
 * under the names the map search passes.
 */
@Composable
internal fun drawRouteButton(isVisible: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    if (isVisible) app.booking.address.drawRouteButton(enabled = true, modifier = modifier, onClicked = onClick)
}
