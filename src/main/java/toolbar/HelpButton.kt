/*
 * A stateless text button labelled with the export trip string, built like the filter button; each
 * tap goes straight to onClick.
 */
package toolbar

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.cyvenor.tada.rider.R

/** Opens the trip export from the trip list. */
@Composable
fun HelpButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(stringResource(R.string.export_trip_btn))
    }
}
