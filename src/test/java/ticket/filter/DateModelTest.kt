/*
 * Fixes Joda's clock at a known UTC instant and checks the start and end pair that each
 * DateModel's `toDateRange` gives. The After method returns Joda to the system clock, so later
 * tests read real time.
 */
package ticket.filter

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class DateModelTest {
    /**
     * A fixed instant at noon UTC; the expected ranges are computed from it.
     */
    private val now = DateTime(2026, 3, 10, 12, 0, DateTimeZone.UTC)

    @After
    fun releaseClock() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun rangesCountWholeDaysBackFromNowInUtc() {
        // Every `toDateRange` call in this test sees this fixed instant as now.
        DateTimeUtils.setCurrentMillisFixed(now.millis)

        assertEquals(now.minusDays(1) to now, DateModel.Last24Hours.toDateRange())
        // Yesterday runs from 48 hours before now to 24 hours before now, not from calendar
        // midnight.
        assertEquals(now.minusDays(2) to now.minusDays(1), DateModel.Yesterday.toDateRange())
        assertEquals(now.minusDays(3) to now, DateModel.Last3Days.toDateRange())

        val from = DateTime(2025, 1, 1, 0, 0, DateTimeZone.UTC)
        val to = DateTime(2025, 1, 31, 0, 0, DateTimeZone.UTC)
        // A custom range comes back with its own bounds, unchanged.
        assertEquals(from to to, DateModel.Custom(from, to).toDateRange())
    }
}
