/*
 * Draws the empty-trips message as one centred line of text that fills whatever space the caller
 * gives it.
 */
package empty

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R

/** Shown in place of the trip list when it holds no trip. */
@Composable
fun EmptyTrips(modifier: Modifier = Modifier) {
    // fillMaxSize comes before padding, so the 32 dp inset is taken inside the full area and the
    // text is centred in what remains.
    Box(modifier.fillMaxSize().padding(32.dp), contentAlignment = Alignment.Center) {
        Text(stringResource(R.string.trip_list_empty))
    }
}
