/*
 * Assembles a flow from the ride's reservation start time and the current time. It wraps that flow
 * in a RideStatusCollector together with the timeout, then collects the output into the view model
 * with StringForwardCollector, with ErrorFallbackHandler attached.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import ei.s
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import ki.F
import ki.O
import ki.P
import ki.Q
import ki.a
import ki.o
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

internal class TripDetailLoader(
    private val ride: RideModel,
    private val now: DateTime,
    private val timeoutMillis: Long,
    private val viewModel: TripDetailViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Integer division by 1000 drops the last three digits, so 90500 becomes 90.
        val startSeconds = ride.reservationRideStartTime.Y(now.g()).g() / 1000
        val startFlow = a((startSeconds - 1L).s(0))

        val assembled = o(
            Q(
                P(
                    startFlow,
                    DelayOneSecond(),
                ),
                TimerTickFlow(startSeconds),
            ),
        )

        O(
            F(RideStatusCollector(assembled, timeoutMillis, ride, now)::runSuspend),
            ErrorFallbackHandler(viewModel),
        ).collect(StringForwardCollector(viewModel))
    }
}
