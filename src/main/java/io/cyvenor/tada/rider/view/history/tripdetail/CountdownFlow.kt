package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

/** Formats raw countdown ticks into D-n or hh:mm:ss display strings for the ride's reservation start time. */
class CountdownFlow(
    private val upstream: Flow<Long>,
    private val period: Long,
    private val ride: RideModel,
    private val today: DateTime,
) {

    /**
     * Each collection builds a formatter with the same today fixed at construction, so the day
     * count never follows the clock forward.
     */
    suspend fun invokeCollect(downstream: FlowCollector<String>) {
        upstream.collect(CountdownFormatter(downstream, period, ride, today))
    }
}
