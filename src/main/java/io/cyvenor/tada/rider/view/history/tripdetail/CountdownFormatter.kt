/*
 * Turns remaining-seconds values into countdown labels, picking per value between a D- label from
 * the reservation start and a clock label, and forwards each to downstream.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.flow.FlowCollector
import org.joda.time.DateTime

/**
 * Formats each remaining-seconds value as "D-N" (days until the reservation start) while it
 * exceeds timeoutMillis, else as "HH:MM:SS".
 */
internal class CountdownFormatter(
    private val downstream: FlowCollector<String>,
    private val timeoutMillis: Long,
    private val ride: RideModel,
    private val time: DateTime,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val string = if (value > (timeoutMillis / 1_000)) {
            val target = ride.reservationRideStartTime.withTime(0, 0, 0, 0)
            val now = time.withTime(0, 0, 0, 0)
            val diff = target.minus(now.millis).millis
            "D-" + diff / timeoutMillis
        } else {
            val d = value / 60L
            // Example: value 3725 gives d = 62, so hours 1, minutes 2, seconds 5, producing
            // "01:02:05"; hours wrap modulo 24.
            String.format("%02d:%02d:%02d", d / 60L % 24, d % 60L, value % 60L)
        }
        downstream.emit(string)
    }
}
