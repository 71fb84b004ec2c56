package app.booking.address

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The map's place in the booking screen. The map itself is drawn by BookingMapFragment
// behind the Compose view (MapScreen.MapContent hands it the booking state), so this area stays
// clear for it; the booking screen lays the pick-up pin and the sheet over it.

/** The clear area over the map; [sheetFraction] is how far the sheet has been pulled up. */
@Composable
fun BookingMap(modifier: Modifier, sheetFraction: Float) {
    Box(modifier.fillMaxSize())
}
