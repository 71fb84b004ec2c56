/*
 * Builds CreditCardValidator over CreditCard values with one card number and varying expiry and
 * CVV. A card must stay valid through its expiry month, two-digit years must count in the current
 * century, months must lie from 1 to 12, and a CVV must have three or four digits.
 */
package app.util

import android.app.Application
import io.card.payment.CreditCard
import java.util.Calendar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// card.io's CreditCard has no stack map frames, so the JVM refuses it unless Robolectric rewrites
// it: instrumentedPackages has it rewritten with frames.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["io.card.payment"])
class CreditCardValidatorTest {

    private val now = Calendar.getInstance()
    private val year = now.get(Calendar.YEAR)
    /**
     * Calendar.MONTH counts from zero, so one is added to match the 1-to-12 months the card takes.
     */
    private val month = now.get(Calendar.MONTH) + 1

    private fun card(month: Int = 12, year: Int = this.year + 1, cvv: String? = "123") =
        CreditCardValidator(CreditCard("4111111111111111", month, year, cvv, null, null))

    @Test
    fun expiryIsValidUntilTheEndOfItsMonth() {
        assertTrue(card(month = month, year = year).isExpiryValid)
        assertTrue(card(month = 12, year = year + 1).isExpiryValid)
        assertFalse(card(month = 12, year = year - 1).isExpiryValid)
        // January has no earlier month in the same year, so this check is skipped then.
        if (month > 1) assertFalse(card(month = month - 1, year = year).isExpiryValid)
    }

    @Test
    fun twoDigitYearsAreReadInTheCurrentCentury() {
        // The year is cut to its last two digits: if the current year ends in 41, the card gets
        // 42, which must be read as next year.
        assertTrue(card(month = 12, year = (year + 1) % 100).isExpiryValid)
        assertFalse(card(month = 12, year = (year - 1) % 100).isExpiryValid)
    }

    @Test
    fun monthOutsideOneToTwelveIsInvalid() {
        assertFalse(card(month = 0).isExpiryMonthValid)
        assertFalse(card(month = 13).isExpiryValid)
        assertTrue(card(month = 1).isExpiryMonthValid)
    }

    @Test
    fun cvvNeedsThreeOrFourDigits() {
        assertTrue(card(cvv = "123").isCvvValid)
        assertTrue(card(cvv = "1234").isCvvValid)
        assertTrue(card(cvv = "\u17E1\u17E2\u17E3").isCvvValid)
        assertFalse(card(cvv = "12").isCvvValid)
        assertFalse(card(cvv = "12345").isCvvValid)
        assertFalse(card(cvv = "12a").isCvvValid)
        // A leading space is rejected, not trimmed.
        assertFalse(card(cvv = " 12").isCvvValid)
        assertFalse(card(cvv = "  ").isCvvValid)
        assertFalse(card(cvv = null).isCvvValid)
    }
}
