/*
 * Collects the view model's command events and hands each one to a CommandEventCollector for the
 * activity.
 */
package io.cyvenor.tada.rider.view.ridedetail

class RideStartedCommandCollectorBody(private val callback: RideDetailActivity) {
    suspend operator fun invoke() {
        RideDetailActivity.getViewModelOf(callback).commandEvents().collect(CommandEventCollector(callback))
    }
}
