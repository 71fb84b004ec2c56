/*
 * Gives epoch milliseconds via Joda-Time, for now or for a parsed date string.
 */
package app.time.joda

import app.bridge.LongSource
import org.joda.time.DateTime

class JodaClock : LongSource {
    override fun currentTimeMillis(): Long = DateTime.now().millis
    override fun toMillis(target: String): Long = DateTime(target).millis
}
