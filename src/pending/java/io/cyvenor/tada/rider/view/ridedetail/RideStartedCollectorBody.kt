/*
 * Collects the view model's proxy-phone events and hands each one to a ProxyPhoneEventCollector
 * for the activity.
 */
package io.cyvenor.tada.rider.view.ridedetail

class RideStartedCollectorBody(private val callback: RideDetailActivity) {
    suspend operator fun invoke() {
        RideDetailActivity.getViewModelOf(callback).proxyPhoneEvents().collect(ProxyPhoneEventCollector(callback))
    }
}
