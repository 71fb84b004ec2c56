/*
 * Collects the view model's effect events and hands each one to an EffectEventCollector for the
 * activity.
 */
package io.cyvenor.tada.rider.view.ridedetail

class RideStartedEffectCollectorBody(private val callback: RideDetailActivity) {
    suspend operator fun invoke() {
        RideDetailActivity.getViewModelOf(callback).effectEvents().collect(EffectEventCollector(callback))
    }
}
