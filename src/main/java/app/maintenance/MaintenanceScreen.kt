package app.maintenance

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui2.ConfirmDialog
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.main.MaintenanceUiModel

/**
 * The maintenance notice the splash shows instead of starting: the main and the detail text, and
 * one button that closes it.
 */
@Composable
fun MaintenanceScreen(model: MaintenanceUiModel, onClose: () -> Unit) {
    ConfirmDialog(
        title = stringResource(R.string.maintenance_dialog_title),
        text = model.mainDesc ?: "",
        label = model.subDesc ?: "",
        positiveButtonText = stringResource(R.string.confirm),
        onPositiveButtonClicked = onClose,
    )
}
