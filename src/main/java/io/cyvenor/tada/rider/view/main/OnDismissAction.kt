/*
 * Dismiss callback: it starts the main screen, then calls finishAffinity to close the map activity
 * and those beneath it.
 */
package io.cyvenor.tada.rider.view.main


internal class OnDismissAction(private val activity: MapActivity) : () -> Unit {
    override fun invoke() {
        runDismiss()
    }

    fun runDismiss() {
        activity.startActivity(activity.navigatorOf().mainIntent())
        activity.finishAffinity()
    }
}
