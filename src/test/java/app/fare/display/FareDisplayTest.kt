/*
 * Checks fare text helpers. RideModel.getFormattedPrice picks the amount to show from the
 * product's fare_type and the estimate, formatted with a PriceFormatter whose output shows the
 * chosen amount. The other tests cover locale-aware number formatting, cutting text at 120 UTF-8
 * bytes and finding Currency2 by code regardless of case.
 */
package app.fare.display

import android.app.Application
import app.locale.Currency2
import app.locale.CurrencyFormatOrder
import app.locale.CurrencyFormatType
import app.pricing.PriceFormatter
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

// The plain Application, not MyApplication, hosts this test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FareDisplayTest {

    /** Prices as "<code> <amount>", so the test sees which amount was formatted. */
    private val formatter = object : PriceFormatter {
        override fun format(amount: Double, currency: Currency2) = "${currency.code()} $amount"
        override fun refreshPolicies() = Unit
        // Ignores order, type and transform and delegates to format, so each formatting path gives
        // the same plain text.
        override fun formatCurrency(
            amount: Double,
            currency: Currency2,
            currencyFormatOrder: CurrencyFormatOrder,
            currencyFormatType: CurrencyFormatType,
            transform: ((CharSequence) -> CharSequence)?
        ): CharSequence = format(amount, currency)
    }

    /**
     * Every ride has currency USD, netPrice 12.5 and displayPrice $12.50, and the json argument
     * adds product and estimate fields; ${'$'} puts a literal dollar sign in the raw string.
     */
    private fun ride(json: String): RideModel =
        Gson().fromJson("""{"currency":"USD","netPrice":12.5,"displayPrice":"${'$'}12.50",$json}""", RideModel::class.java)

    /**
     * "By meter" is the text handed in for metered fares.
     */
    private fun price(ride: RideModel) =
        ride.getFormattedPrice(RuntimeEnvironment.getApplication(), "By meter", formatter)

    @Test
    fun ridePriceFollowsTheFareType() {
        // fare_type 2 formats netPrice, 12.5, while estimatedPrice 9.0 is not used when a product
        // is present.
        assertEquals("USD 12.5", price(ride(""""product":{"fare_type":2},"estimatedPrice":9.0""")))
        // fare_type 0 shows displayPrice just as the ride holds it.
        assertEquals("${'$'}12.50", price(ride(""""product":{"fare_type":0},"estimatedPrice":9.0""")))
        // fare_type 1 shows the metered text passed to getFormattedPrice.
        assertEquals("By meter", price(ride(""""product":{"fare_type":1},"estimatedPrice":9.0""")))
        // Without a product the estimate is shown, and without a positive estimate the display price.
        assertEquals("USD 9.0", price(ride(""""estimatedPrice":9.0""")))
        assertEquals("${'$'}12.50", price(ride(""""estimatedPrice":0.0""")))
    }

    @Test
    fun numbersAreFormattedForTheLocale() {
        val saved = Locale.getDefault()
        // The default locale is forced to US and restored in finally; the three calls without a
        // locale argument use this default.
        Locale.setDefault(Locale.US)
        try {
            // One decimal with grouping: 1234.56 rounds to 1,234.6.
            assertEquals("1,234.6", formatWithOneDecimal(1234.56))
            assertEquals("2.5", formatDecimal(2.50))
            // Trailing zero fractions are dropped: 2.50 gives 2.5 and 3.0 gives 3.
            assertEquals("3", formatDecimal(3.0))
        } finally {
            Locale.setDefault(saved)
        }
        // An explicit locale overrides the default, so Germany uses a decimal comma.
        assertEquals("2,5", formatDecimal(2.5, Locale.GERMANY))
        // formatInteger gives an ordinal: 3 becomes 3rd in English.
        assertEquals("3rd", formatInteger(3, Locale.ENGLISH))
        // 50 percent of 255 is 127.5, which comes out as 128.
        assertEquals(128, percentToAlpha(50))
    }

    @Test
    fun textsAreCutAt120Bytes() {
        val korean = "가".repeat(50) // three bytes each in UTF-8
        assertTrue(korean.isAtLeast120Bytes())
        // 50 characters of 3 bytes make 150 bytes; cutting at 120 keeps 40 whole characters,
        // exactly 120 bytes.
        assertEquals(120, korean.truncateTo120Bytes().toByteArray(Charsets.UTF_8).size)
        assertEquals(40, korean.truncateTo120Bytes().length)
        // 119 one-byte characters stay under the limit.
        assertFalse("a".repeat(119).isAtLeast120Bytes())
        // Text under the limit comes back unchanged.
        assertEquals("short", "short".truncateTo120Bytes())
    }

    @Test
    fun currencyCodesAreMatchedWithoutCase() {
        assertEquals(Currency2.USD, findCurrencyByCode("usd"))
        // A code with no Currency2 entry gives null.
        assertNull(findCurrencyByCode("EUR"))
        // A null code gives the supplied default.
        assertEquals(Currency2.SGD, findCurrencyByCodeOrDefault(null, Currency2.SGD))
    }
}
