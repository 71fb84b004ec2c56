package app.phone.parse

import android.app.Application
import io.cyvenor.tada.rider.model.region.Region
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneNumberHelperTest {
    private val helper = PhoneNumberHelper(RuntimeEnvironment.getApplication())

    @Test
    fun acceptsPossibleNumbersOfTheChosenCountry() {
        assertTrue(helper.isValidPhoneNumber("9123 4567", "SG"))
        // Khmer digits are read as their ASCII digits.
        assertTrue(helper.isValidPhoneNumber("០១២៣៤៥៦៧៨", "KH"))
        assertFalse(helper.isValidPhoneNumber("912", "SG"))
        assertFalse(helper.isValidPhoneNumber(" ", "SG"))
        assertFalse(helper.isValidPhoneNumber("91234567", null))
    }

    @Test
    fun thaiNumbersNeedNineDigitsAfterTheLeadingZero() {
        assertTrue(helper.isValidPhoneNumber("081 234 5678", "TH"))
        // A Bangkok landline is a possible number, but only eight digits long.
        assertFalse(helper.isValidPhoneNumber("02 123 4567", "TH"))
    }

    @Test
    fun formatsForTheServerAndForDisplay() {
        assertEquals("+6591234567", helper.formatE164("9123 4567", "SG"))
        assertEquals("91234567", helper.formatNational("+65 9123 4567", "SG"))
        // A number that cannot be parsed is handed back as typed.
        assertEquals("call me", helper.formatE164("call me", "SG"))
    }

    @Test
    fun detectsTheRegionOfAnInternationalNumber() {
        assertEquals(Region.CAMBODIA, helper.detectRegion("+855 12 345 678"))
        assertEquals(Region.THAILAND, helper.detectRegion("+66 81 234 5678"))
        // Without the country code there is nothing to detect.
        assertNull(helper.detectRegion("12345678"))
    }

    @Test
    fun findsNumbersInShortTextsOnly() {
        val found = helper.findPhoneNumbers("Call me at 9123 4567 tomorrow")!!.single()
        assertEquals(91234567L, found.nationalNumber)
        assertEquals(65, found.countryCode)
        assertEquals("9123 4567", found.rawPhoneNumber)
        assertEquals(11, found.startPosition)
        assertNull(helper.findPhoneNumbers("no number here"))
        assertNull(helper.findPhoneNumbers("Call 9123 4567 " + "x".repeat(600)))
    }
}
