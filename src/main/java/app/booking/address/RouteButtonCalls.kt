package app.booking.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The trip route (my location) button under the name and argument names the map marker screen
 * calls it by: shown while [isEnable], [onClick] on a tap.
 */
@Composable
fun TripRouteButton(
    isEnable: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = drawRouteButton(enabled = isEnable, modifier = modifier, onClicked = onClick)
