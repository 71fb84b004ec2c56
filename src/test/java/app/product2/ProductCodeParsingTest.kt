package app.product2

import app.services.selection.ServiceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The codes the product search answers with and the service names the home screen and deep links
 * send are read into enums; unknown values must not break product selection.
 */
class ProductCodeParsingTest {

    @Test
    fun rideOptionCodesParseAndUnknownOrMissingFallBackToEtc() {
        assertEquals(RideOptionType2.SMART_CALL, RideOptionType2.fromValue(0))
        assertEquals(RideOptionType2.PET_LEASHED, RideOptionType2.fromValue(8))
        assertEquals(RideOptionType2.ETC, RideOptionType2.fromValue(999))
        assertEquals(RideOptionType2.ETC, RideOptionType2.fromValue(42))
        assertEquals(RideOptionType2.ETC, RideOptionType2.fromValue(null))
    }

    @Test
    fun serviceTypeMatchesOnlyTheExactUppercaseName() {
        assertEquals(ServiceType.AllProduct, ServiceType.fromValue("ALL_PRODUCT"))
        assertEquals(ServiceType.Booking, ServiceType.fromValue("BOOKING"))
        assertNull(ServiceType.fromValue("booking"))
        assertNull(ServiceType.fromValue("RENTAL"))
        assertNull(ServiceType.fromValue(null))
    }

}
