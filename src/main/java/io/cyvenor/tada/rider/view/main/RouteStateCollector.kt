/*
 * Collects the view model's statuses flow into a StatusCollector. Because the return type is
 * Nothing, it ends only by cancellation.
 */
package io.cyvenor.tada.rider.view.main


internal class RouteStateCollector(
    private val activity: MapActivity
) {

    suspend operator fun invoke(): Nothing = MapActivity.viewModelOf(activity).statuses.collect(
        collector=StatusCollector(activity)
    )
}
