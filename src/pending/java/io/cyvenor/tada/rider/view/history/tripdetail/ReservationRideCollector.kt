/*
 * Runs a countdown for a reservation ride, derived from the ride model and the given time, and
 * passes each value to TripDetailViewModel through TextForwardCollector; TickErrorHandler sees how
 * the flow ended.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.model.RideModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.joda.time.DateTime

class ReservationRideCollector(
    private val rideModel: RideModel,
    private val time: DateTime,
    private val offset: Long,
    private val viewModel: TripDetailViewModel
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Integer division truncates, so a value of 2500 before dividing gives a startTime of 2.
        val startTime = rideModel.reservationRideStartTime
            .Y(time.i()).i() / 1000

        // invoke suspends here until the countdown finishes or fails, because collect is terminal.
        flow(
            CountdownFlow(
                setupCountDownFlow(startTime),
                offset,
                rideModel,
                time
            )
        )
            .onCompletion(TickErrorHandler(viewModel))
            .collect(TextForwardCollector(viewModel))
    }

    // Counts from startTime - 1 down to 0, starting with startTime itself.
    private fun setupCountDownFlow(startTime: Long) =
        startTime
            .let { it - 1 downTo 0 }
            .asFlow()
            .onEach(TickDelay())
            .onStart(TickFlowBuilder(startTime))
            .conflate()
}
