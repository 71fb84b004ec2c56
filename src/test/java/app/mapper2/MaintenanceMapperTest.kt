package app.mapper2

import inbox.usecase.MaintenanceDomainModel
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The maintenance notice the splash shows: its text, and the time range only when both the start
 * and the estimated end are known.
 */
class MaintenanceMapperTest {
    private val start = DateTime(2026, 12, 15, 1, 0).millis
    private val end = DateTime(2026, 12, 15, 13, 30).millis

    @Test
    fun theNoticeShowsItsTextAndTheRangeWhenBothEndsAreKnown() {
        val model = MaintenanceMapper().map(MaintenanceDomainModel(true, "Back at noon", start, end))

        assertEquals("Back at noon", model.mainDesc)
        assertEquals("2026.12.15 01:00 - 2026.12.15 13:30", model.subDesc)
    }

    @Test
    fun withoutAnEndTheRangeIsLeftOut() {
        assertNull(MaintenanceMapper().map(MaintenanceDomainModel(true, "Back soon", start, null)).subDesc)
    }
}
