/*
 * Passes each emitted string to the trip detail fragment's drawRoutePolyline; if the fragment
 * lookup returns null, the value is dropped.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.flow.FlowCollector

internal class TitleUpdater(
    private val activity: TripDetailActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.getTripDetailFragment()?.drawRoutePolyline(value)
    }
}
