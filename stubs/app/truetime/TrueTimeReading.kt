// Stand-in for a TrueTime NTP clock reading (truetime-android, not on Maven Central): the clock
// time at the sync plus the time elapsed since, by the device's monotonic clock.
package app.truetime

import android.os.SystemClock

class TrueTimeReading(private val ntpTimeMillis: Long, private val elapsedAtSync: Long) {

    fun currentTimeMillis(): Long = ntpTimeMillis + (SystemClock.elapsedRealtime() - elapsedAtSync)
}
