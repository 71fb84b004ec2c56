package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.delay

/** Suspends for one second on each countdown tick; the tick value is ignored. */
class TickDelay {

    /**
     * A fixed 1000 ms pause, matching the seconds unit the formatter applies to ticks.
     */
    suspend fun invokeDelay(tick: Long): Unit = delay(1000)
}
