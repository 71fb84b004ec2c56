/*
 * Shows a parcel-request button that animates in and out with the request type. The button is
 * visible for any requestType except Collapsed. It is labelled send_parcel for Pickup and
 * receive_parcel for every other visible type. Taps go to onClick, and the enabled flag is passed
 * straight to the button.
 */
package app.location.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.place.RequestType
import app.ui2.ButtonSize
import app.ui2.GradientOutlinedButton
import io.cyvenor.tada.rider.R

@Composable
internal fun RequestTypeSection(
    modifier: Modifier = Modifier,
    requestType: RequestType,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // AnimatedVisibility animates the button in and out when requestType switches to or from
        // Collapsed, instead of adding or removing it instantly.
        AnimatedVisibility(visible = (requestType !is RequestType.Collapsed)) {
            val labelRes = when (requestType) {
                is RequestType.Pickup -> R.string.send_parcel
                else -> R.string.receive_parcel
            }
            GradientOutlinedButton(
                modifier = Modifier.padding(
                    start = 24.dp,
                    top = 16.dp,
                    end = 24.dp,
                    bottom = 16.dp
                ),
                label = stringResource(labelRes),
                size = ButtonSize.Large,
                enabled = enabled,
                onClick = onClick
            )
        }
    }
}
