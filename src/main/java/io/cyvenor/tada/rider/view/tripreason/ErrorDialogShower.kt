/*
 * Turns each trip tag drop-down event collected from a flow into a trip tagging dialog shown over
 * the activity.
 */
package io.cyvenor.tada.rider.view.tripreason

import app.dialog2.TripTaggingDialogFragment
import app.ride.form.TripTagDropDownEvent
import kotlinx.coroutines.flow.FlowCollector

class ErrorDialogShower(private val targetObject: BrariVelActivity) : FlowCollector<TripTagDropDownEvent> {
    override suspend fun emit(value: TripTagDropDownEvent) {
        showDialog(value)
    }

    suspend fun showDialog(value: TripTagDropDownEvent) {
        // The dialog gets the event's tag list and listener, so the choices made in it go back
        // through that listener.
        val dialog = TripTaggingDialogFragment.newInstance(value.tripTagList, value.listener)
        dialog.show(targetObject.supportFragmentManager, null)
    }
}
