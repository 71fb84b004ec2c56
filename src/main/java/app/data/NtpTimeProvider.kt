package app.data

import app.truetime.TrueTimeClient
import app.truetime.TrueTimeReading

class NtpTimeProvider(
    ntpTrueTime: TrueTimeClient
) : AsyncActionApi {
    private val trueTimeSource = ntpTrueTime

    /**
     * The reading is taken on first use and kept. If getReading throws, the lazy stays unset and
     * the next call tries again.
     */
    private val clock = lazy { createClock() }
    private fun createClock(): TrueTimeReading = trueTimeSource.getReading()
    private fun getClock() = clock.value

    override suspend fun fetchData(): Long {
        return try {
            getClock().currentTimeMillis()
        } catch (e: Exception) {
            // Fall back to the device clock when the NTP time is not available.
            e.printStackTrace()
            System.currentTimeMillis()
        }
    }
}
