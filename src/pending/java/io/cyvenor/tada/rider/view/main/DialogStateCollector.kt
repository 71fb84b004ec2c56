/*
 * Opens a dialog for each dialog state collected from a flow, picking the dialog by which object
 * the state equals.
 */
package io.cyvenor.tada.rider.view.main

import app.dialog2.CompleteDialog
import app.dialog2.ConfirmOnlyDialog
import kotlinx.coroutines.flow.FlowCollector
import io.cyvenor.tada.rider.view.main.DialogState
import db.ProvidesDriverCardInfoModule
import db.ProvidesPaymentModule

internal class DialogStateCollector(
    private val activity: MapActivity,
) : FlowCollector<DialogState> {
    override suspend fun emit(value: DialogState) {
        when (value) {
            ProvidesPaymentModule -> ConfirmOnlyDialog(
                context = activity.asContext(),
                confirmListener = NoOpAction,
            ).show()

            ProvidesDriverCardInfoModule -> CompleteDialog(activity.asContext()).show()
        }
    }
}
