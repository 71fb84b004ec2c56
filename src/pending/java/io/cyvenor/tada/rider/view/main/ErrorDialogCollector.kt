/*
 * For each action item collected, shows an OK-only dialog with the default title and the
 * cannot-riding message.
 */
package io.cyvenor.tada.rider.view.main

import app.dialog2.ConfirmationDialog2
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector
import ride.ActionItem

internal class ErrorDialogCollector(
    private val activity: MapActivity,
) : FlowCollector<ActionItem> {
    override suspend fun emit(value: ActionItem) {
        ConfirmationDialog2(
            activity,
            activity.getString(R.string.dialog_title_default),
            activity.getString(R.string.dialog_msg_cannot_riding),
            confirmListener = SelectItemAction(activity, value),
            onlyOk = true,
        ).show()
    }
}
