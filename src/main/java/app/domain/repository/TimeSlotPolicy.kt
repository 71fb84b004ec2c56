package app.domain.repository

import app.domain.model.Country
import app.domain.model.TimeSpanDomainModel

/**
 * The half-hour slots of the week that restricted areas are open in, as
 * app.place.repository.TimeSlotCalculator computes them.
 */
interface TimeSlotPolicy {

    /** The current half-hour slot of the week in the region's time zone, Monday 00:00 being 0. */
    fun getSlotIndex(region: Country): Int

    fun isInSlot(slotIndex: Int, timeSpan: TimeSpanDomainModel): Boolean

    fun getCurrentMillis(): Long

    // The same calls under the names the restricted-area search uses.
    fun currentTimeMillis(): Long = getCurrentMillis()

    fun getOffset(region: Country): Int = getSlotIndex(region)

    fun isInTimeSpan(timeZoneOffset: Int, timeSpan: TimeSpanDomainModel): Boolean =
        isInSlot(timeZoneOffset, timeSpan)
}
