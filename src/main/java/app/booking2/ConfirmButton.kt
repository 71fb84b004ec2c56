/*
 * Shows a confirm-location dialog through ConfirmDialog and wires only its positive button to the
 * caller's onConfirmed; no handler is passed for the secondary button.
 */
package app.booking2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ConfirmDialog
import io.cyvenor.tada.rider.R

@Composable
fun ShowConfirmButton(
    onConfirmed: () -> Unit
) {
    ConfirmDialog(
        title = stringResource(id = R.string.confirm_location_title),
        secondaryButtonText = stringResource(id = R.string.search_canceled),
        positiveButtonText = stringResource(id = R.string.confirm_ok),
        onPositiveButtonClicked = onConfirmed
    )
}
