/*
 * Returns a composable that shows the top-up dialog, with retry and dismiss handlers, only if
 * showDialogState was true when it was built.
 */
package io.cyvenor.tada.rider.view.wallet

import androidx.compose.runtime.Composable
import app.ui.billing.showTopUpDialog

internal fun WalletActivity.ActionsDialogContent(showDialogState: Boolean): @Composable () -> Unit {
    val content: @Composable () -> Unit = {
        if (showDialogState) showTopUpDialog(RetryAction(), DismissAction())
    }
    return content
}
