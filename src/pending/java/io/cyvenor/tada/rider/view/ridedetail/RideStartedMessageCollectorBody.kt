/*
 * Collects the view model's message events and hands each one to a MessageEventCollector for the
 * activity.
 */
package io.cyvenor.tada.rider.view.ridedetail

class RideStartedMessageCollectorBody(private val callback: RideDetailActivity) {
    suspend operator fun invoke() {
        RideDetailActivity.getViewModelOf(callback).messageEvents().collect(MessageEventCollector(callback))
    }
}
