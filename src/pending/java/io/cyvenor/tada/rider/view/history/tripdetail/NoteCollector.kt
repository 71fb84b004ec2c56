/*
 * Collects p1 from the view model into NoteTextCollector, which updates the hint text for each
 * value.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

internal class NoteCollector(
    private val activity: TripDetailActivity
) {
    suspend fun collect() {
        activity.viewModel.p1().collect(NoteTextCollector(activity))
    }
}
