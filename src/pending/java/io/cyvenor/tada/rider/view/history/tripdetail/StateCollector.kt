/*
 * Collects n1 from the view model and passes each value to a MessageCollector built for the
 * activity.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

internal class StateCollector(
    private val activity: TripDetailActivity
) {
    suspend fun collect() {
        activity.viewModel.n1().collect(MessageCollector(activity))
    }
}
