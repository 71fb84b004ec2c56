/*
 * Passes each value of the view model's errors flow to an ErrorDialogCollector bound to the
 * activity.
 */
package io.cyvenor.tada.rider.view.main


internal class TripStateCollector(
    private val activity: MapActivity
) {

    suspend operator fun invoke() = MapActivity.viewModelOf(activity).errors.collect(
        collector=ErrorDialogCollector(activity)
    )
}
