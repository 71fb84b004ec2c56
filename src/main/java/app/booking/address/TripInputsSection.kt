/*
 * Stacks the trip controls: first the route button, aligned to the end edge, then the address
 * input, which appears only when showDestinationTripInput is true. Both click callbacks are passed
 * through unchanged.
 */
package app.booking.address

import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth

@Composable
fun TripInputs(
    padding: Float,
    showCreateTripButton: Boolean,
    showDestinationTripInput: Boolean,
    onMyTripRouteClicked: () -> Unit,
    onAddressInputClicked: () -> Unit,
) {
    // The padding argument sets the alpha value, so 0f makes the column invisible and 1f shows it
    // fully.
    Column(
        modifier = Modifier.fillMaxWidth()
            .alpha(padding)
            .padding(bottom = 12.dp)
    ) {
        TripButton.drawRouteButton(
            showCreateTripButton,
            Modifier.align(Alignment.End),
            onRouteButtonClicked = onMyTripRouteClicked
        )
        Column {
            if (showDestinationTripInput) {
                AddressInput(
                    Modifier
                        .padding(top = 12.dp, start = 12.dp, end = 12.dp),
                    onAddressInputClicked
                )
            }
        }
    }
}
