/*
 * Checks that `parseMillis` reads ISO times with their offsets and rejects other text, and that
 * `isSameDay` compares days in Joda's default time zone. setUp saves the process-wide default zone
 * and tearDown restores it, because one test changes it.
 */
package ride.location

import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class DateTimeHelperTest {

    private val helper = DateTimeHelper()
    private lateinit var savedZone: DateTimeZone

    @Before
    fun setUp() {
        savedZone = DateTimeZone.getDefault()
    }

    @After
    fun tearDown() {
        DateTimeZone.setDefault(savedZone)
    }

    @Test
    fun parsesIsoTimesWithTheirOffset() {
        // The same instant written two ways: 22:13:20 UTC is 05:13:20 the next day at +07:00, and
        // both give 1_700_000_000_000 ms.
        assertEquals(1_700_000_000_000L, helper.parseMillis("2023-11-14T22:13:20Z"))
        assertEquals(1_700_000_000_000L, helper.parseMillis("2023-11-15T05:13:20+07:00"))
    }

    @Test(expected = IllegalArgumentException::class)
    fun malformedTimeThrows() {
        // Text that is not an ISO time throws IllegalArgumentException.
        helper.parseMillis("tomorrow at noon")
    }

    @Test
    fun sameDayIsReadInTheDefaultZone() {
        // 23:30 and 00:30 UTC on consecutive days are the same day in Phnom Penh (UTC+7)
        val late = helper.parseMillis("2023-11-14T23:30:00Z")
        val early = helper.parseMillis("2023-11-15T00:30:00Z")

        DateTimeZone.setDefault(DateTimeZone.UTC)
        // In UTC the two instants fall on the 14th and the 15th.
        assertFalse(helper.isSameDay(late, early))

        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Phnom_Penh"))
        // At UTC+7 they are 06:30 and 07:30, both on the 15th.
        assertTrue(helper.isSameDay(late, early))
        // the same day-of-month a month apart is another day
        assertFalse(helper.isSameDay(early, helper.parseMillis("2023-12-15T00:30:00Z")))
    }
}
