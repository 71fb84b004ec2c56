/*
 * Draws a full-width, tappable text strip that invites the rider to share the trip, or draws
 * nothing at all.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R

/** The banner inviting the rider to share the trip; shown only while visible, onClick on a tap. */
@Composable
fun ShareTripBanner(visible: Boolean, onClick: () -> Unit) {
    // Returning early emits no layout, so a hidden banner takes up no space and cannot be tapped.
    if (!visible) return
    // The modifier order matters here. Background and clickable come before padding, so the colour
    // and the tap area both cover the 12 dp padding as well.
    Text(
        text = stringResource(R.string.share_trip_banner),
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF1565C0))
            .clickable(onClick = onClick)
            .padding(12.dp),
    )
}
