/*
 * Shows a centred failure message with a retry button beneath it. The screen keeps no state, so
 * what a retry does is left wholly to the caller's onRetry, which runs on every tap.
 */
package errors

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.cyvenor.tada.rider.R

/** A failed load: the message and a retry button that calls [onRetry]. */
@Composable
fun ErrorScreen(modifier: Modifier = Modifier, onRetry: () -> Unit) {
    // Arrangement.Center with fillMaxSize puts both items in the vertical middle of the padded
    // area, each centred across it.
    Column(
        modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.fetch_failed))
        TextButton(onClick = onRetry) {
            Text(stringResource(R.string.retry))
        }
    }
}
