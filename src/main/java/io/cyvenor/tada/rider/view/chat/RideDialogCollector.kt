/*
 * Shows a call choice dialog for each ride update. Its call button checks proxy call support for
 * that ride through SelectRideAction, and its other button, labelled call-via-phone, runs the
 * no-op RideDismissAction.
 */
package io.cyvenor.tada.rider.view.chat

import app.dialog2.CallChoiceDialog
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.flow.FlowCollector

internal class RideDialogCollector(
    private val activity: ChatActivity,
) : FlowCollector<RideModel> {
    override suspend fun emit(value: RideModel) {
        showRideDialog(value)
    }

    private suspend fun showRideDialog(ride: RideModel) = with(activity) {
        // A new dialog is built for every emitted ride, so each value sets its own
        // SelectRideAction.
        CallChoiceDialog(
            context = asContext(),
            param = CallChoiceDialog.Param(
                callListener = SelectRideAction(activity, ride),
                otherListener = RideDismissAction,
                otherText = getString(R.string.message_call_via_phone),
            ),
        ).show()
    }
}
