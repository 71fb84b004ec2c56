/*
 * Collects the view model's rides flow into a RideDialogCollector. Because the return type is
 * Nothing, it ends only by cancellation.
 */
package io.cyvenor.tada.rider.view.main


internal class DriverStateCollector(
    private val activity: MapActivity
) {

    suspend operator fun invoke(): Nothing = MapActivity.viewModelOf(activity).rides.collect(
        collector=RideDialogCollector(activity)
    )
}
