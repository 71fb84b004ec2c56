package app.payment2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import io.cyvenor.tada.rider.R

/**
 * The payment notice dialog: its title, the notice's own title line as the text and its body as
 * the label below it, with one confirm button.
 */
@Composable
internal fun ConfirmDialog(
    title: String,
    titleBody: String,
    body: String,
    positiveButton: () -> Unit,
) = app.ui2.ConfirmDialog(
    title = title,
    text = titleBody,
    label = body,
    positiveButtonText = stringResource(R.string.btn_confirm),
    onPositiveButtonClicked = positiveButton,
)
