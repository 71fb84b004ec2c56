/*
 * Passes each value of the view model's flags flow to a BooleanCollector bound to the activity.
 */
package io.cyvenor.tada.rider.view.main


internal class ToastStateCollector(
    private val activity: MapActivity
) {

    suspend operator fun invoke() = MapActivity.viewModelOf(activity).flags.collect(
        collector=BooleanCollector(activity)
    )
}
