/*
 * Secondary-button callback: it cancels the ride through the view model, then dismisses the
 * dialog, in that order.
 */
package io.cyvenor.tada.rider.view.main


internal class OnSecondaryAction(private val activity: MapActivity) : () -> Unit {
    override fun invoke() {
        runAction()
    }

    fun runAction() {
        activity.viewModelOf().apply {
            cancelRide()
            dismissDialog()
        }
    }
}
