package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.delay

/** Waits one second for each tick. */
internal class DelayOneSecond {
    /**
     * The tick is ignored; each call suspends for 1000 ms.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun invokeWithTick(tick: Long) {
        delay(1_000)
    }
}
