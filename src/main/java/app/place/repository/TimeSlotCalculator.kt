/*
 * Computes the current half-hour slot of the week in a region's time zone and tests slots against
 * time spans, which may wrap.
 */
package app.place.repository

import app.domain.model.Country
import app.domain.model.TimeSpanDomainModel
import app.domain.repository.TimeSlotPolicy
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TimeSlotCalculator : TimeSlotPolicy {
    override fun getSlotIndex(region: Country): Int {
        val now = DateTime.now().withZone(DateTimeZone.forID(region.timeZoneId))
        // Monday 00:00 is slot 0. Tuesday 09:45 gives (2-1)*48 + 9*2 + 45/30 = 67.
        return (now.dayOfWeek - 1) * 24 * 2 + now.hourOfDay * 2 + now.minuteOfHour / 30
    }

    override fun isInSlot(slotIndex: Int, timeSpan: TimeSpanDomainModel): Boolean {
        // When start is greater than end, the span wraps past the end of the week. For example,
        // start 330 and end 5 admit both 332 and 2.
        return if (timeSpan.start > timeSpan.end) {
            (timeSpan.start <= slotIndex && slotIndex < 337) || (slotIndex in 0..timeSpan.end)
        } else {
            slotIndex in timeSpan.start..timeSpan.end
        }
    }

    override fun getCurrentMillis(): Long {
        return DateTime.now(DateTimeZone.UTC).millis
    }
}
