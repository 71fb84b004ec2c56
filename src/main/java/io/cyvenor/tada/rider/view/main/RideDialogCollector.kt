/*
 * Opens a call-choice dialog for each ride model collected from a flow.
 */
package io.cyvenor.tada.rider.view.main

import app.dialog2.CallChoiceDialog
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.flow.FlowCollector

internal class RideDialogCollector(
    private val activity: MapActivity,
) : FlowCollector<RideModel> {
    override suspend fun emit(value: RideModel) {
        CallChoiceDialog(
            context = activity.asContext(),
            param = CallChoiceDialog.Param(
                callListener = ReceiveRideAction(activity, value),
                otherListener = RideActionCallback(activity, value),
                otherText = activity.getString(R.string.tada_phone),
            ),
        ).show()
    }
}
