/*
 * Passes every Long from the upstream flow into an instance of the aliased CountdownFormatter.
 * That instance is built with the timeout, ride and start time, and it writes to the caller's
 * collector, so runSuspend suspends until upstream finishes.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime
// The tick formatter that turns remaining seconds into the countdown text.
import io.cyvenor.tada.rider.view.history.tripdetail.CountdownFormatter as RideTickCollector

class RideStatusCollector(
    private val upstream: Flow<Long>,
    private val timeoutMillis: Long,
    private val ride: RideModel,
    private val startTime: DateTime,
) {
    suspend fun runSuspend(collector: FlowCollector<Any?>) {
        upstream.collect(RideTickCollector(collector, timeoutMillis, ride, startTime))
    }
}
