/*
 * Shows a one-button confirm dialog for a permission prompt. Title and message come from
 * PermissionState: Idle takes both from string resources, while Denied pairs a resource title with
 * the message the state carries. Pressing the button sends VoucherEvent.RetryPressed through
 * actions, and the dialog itself offers no other button.
 */
package app.codeentry

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.resource.R
import app.ui2.ButtonSize
import app.ui2.ConfirmDialog
import io.cyvenor.tada.common.base.Actions

@Composable
fun PermissionPrompt(
    state: PermissionState,
    actions: Actions = Actions,
) {
    val context = LocalContext.current

    // The when result is destructured into title and message, so each state must yield a String
    // pair.
    val (title, message) = when (state) {
        PermissionState.Idle -> context.getString(R.string.permission_title) to context.getString(R.string.permission_message_default)
        is PermissionState.Denied -> context.getString(R.string.premium_permission_denied_title) to state.message
    }

    // The arguments are named to match the private wrapper below, which maps them onto
    // app.ui2.ConfirmDialog's own parameter names.
    ConfirmDialog(
        title = title,
        text = message,
        confirmButtonText = stringResource(id = R.string.premium_permission_denied_goto_setting),
        size = ButtonSize.Large,
        onConfirm = { actions(VoucherEvent.RetryPressed) },
    )
}

// ConfirmDialog in the names this prompt calls it with.
@Composable
private fun ConfirmDialog(
    title: String,
    text: String,
    confirmButtonText: String,
    size: ButtonSize,
    onConfirm: () -> Unit,
) = app.ui2.ConfirmDialog(
    title = title,
    text = text,
    positiveButtonText = confirmButtonText,
    onPositiveButtonClicked = onConfirm,
    buttonSize = size,
)
