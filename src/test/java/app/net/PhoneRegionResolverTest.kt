/*
 * These tests check that PhoneRegionResolver, built on libphonenumber's PhoneNumberUtil, turns an
 * international number into a Region and returns null when it cannot.
 */
package app.net

import android.app.Application
import org.robolectric.RuntimeEnvironment
import io.cyvenor.tada.rider.model.region.Region
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneRegionResolverTest {

    /**
     * createInstance takes the application context, which it uses to load the library's number
     * metadata.
     */
    private val resolver = PhoneRegionResolver(PhoneNumberUtil.createInstance(RuntimeEnvironment.getApplication()))

    @Test
    fun regionComesFromTheNumberWhateverItsDigits() {
        assertEquals(Region.SINGAPORE, resolver.findRegion(" +65 9123 4567 "))
        assertEquals(Region.CAMBODIA, resolver.findRegion("+855 12 345 678"))
        // Khmer digits resolve to the same region as their ASCII form.
        assertEquals(Region.CAMBODIA, resolver.findRegion("+៨៥៥ ១២ ៣៤៥ ៦៧៨"))
    }

    @Test
    fun numberWithoutCountryOrOfNoServedRegionGivesNone() {
        assertNull(resolver.findRegion("9123 4567"))
        // Country code 1 maps to no Region value, so the result is null.
        assertNull(resolver.findRegion("+1 650 253 0000"))
    }
}
