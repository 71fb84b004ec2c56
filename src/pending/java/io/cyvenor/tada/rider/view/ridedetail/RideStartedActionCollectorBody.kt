/*
 * Collects the view model's action events and hands each one to an ActionEventCollector for the
 * activity.
 */
package io.cyvenor.tada.rider.view.ridedetail

class RideStartedActionCollectorBody(private val callback: RideDetailActivity) {
    suspend operator fun invoke() {
        RideDetailActivity.getViewModelOf(callback).actionEvents().collect(ActionEventCollector(callback))
    }
}
