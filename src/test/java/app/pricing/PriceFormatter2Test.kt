/*
 * Exercises PriceFormatter2, which picks the number of decimals per currency from scale policies
 * that it fetches through a RequestHandler and caches. Until a policy is known, it falls back to
 * the currency's own pattern. The fake handler counts fetches, and the Unconfined scope runs each
 * fetch inline, so its result is cached before format returns. formatCurrency is checked for where
 * the sign, the symbol or code, and the amount go.
 */
package app.pricing

import android.app.Application
import app.locale.Currency2
import app.locale.CurrencyFormatOrder
import app.locale.CurrencyFormatType
import app.pricing2.RequestHandler
import io.cyvenor.tada.common.models.PriceDisplayPolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// formatCurrency builds android.text.SpannableStringBuilder.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PriceFormatter2Test {

    /** Answers with the given policies and counts how often it was asked. */
    private class Policies(private val policies: List<PriceDisplayPolicy>) : RequestHandler {
        /**
         * Counts handle() calls so the tests can check how often the formatter fetches.
         */
        var calls = 0
        override suspend fun handle(): List<PriceDisplayPolicy> {
            calls++
            return policies
        }
    }

    /**
     * With Dispatchers.Unconfined, a launched fetch runs on the caller's thread up to its first
     * suspension. handle() here never suspends, so the policies are applied before the call that
     * triggered them returns.
     */
    private val unconfined = CoroutineScope(Dispatchers.Unconfined)

    @Test
    fun withoutPolicyTheCurrencysOwnPatternIsUsedAndPoliciesAreFetched() {
        val source = Policies(listOf(PriceDisplayPolicy("USD", 1)))
        val formatter = PriceFormatter2(source, unconfined)

        // The first call misses the cache: the currency's pattern, then the fetched policy.
        assertEquals("1,234.50", formatter.format(1234.5, Currency2.USD))
        assertEquals(1, source.calls)
        // The fetched policy gives USD one decimal, so the same 1234.5 now shows "1,234.5" instead
        // of the pattern's two decimals.
        assertEquals("1,234.5", formatter.format(1234.5, Currency2.USD))
        // KHR has no entry in the fetched list, so its own pattern applies and shows no decimals.
        assertEquals("12,345", formatter.format(12345.0, Currency2.KHR))
    }

    @Test
    fun policiesAreFetchedAtMostThreeTimes() {
        val source = Policies(emptyList())
        val formatter = PriceFormatter2(source, unconfined)
        repeat(5) { formatter.format(1.0, Currency2.SGD) }
        // An empty answer leaves the cache empty, so each miss fetches again, but no more than
        // three times over the five calls.
        assertEquals(3, source.calls)
    }

    @Test
    fun scalePolicyDecidesTheDecimals() {
        val formatter = PriceFormatter2(Policies(emptyList()), unconfined)
        formatter.applyScalePolicies(listOf(PriceDisplayPolicy("SGD", 2), PriceDisplayPolicy("VND", 0)))
        // With two decimals, 999999.999 rounds up to 1000000.00, and the carry adds a new group of
        // digits.
        assertEquals("1,000,000.00", formatter.format(999999.999, Currency2.SGD))
        assertEquals("1,234,568", formatter.format(1234567.8, Currency2.VND))
    }

    @Test
    fun signAndCurrencyGoAroundTheAmount() {
        val formatter = PriceFormatter2(Policies(emptyList()), unconfined)
        formatter.applyScalePolicies(listOf(PriceDisplayPolicy("USD", 2), PriceDisplayPolicy("KHR", 0)))

        fun text(amount: Double, currency: Currency2, order: CurrencyFormatOrder, type: CurrencyFormatType) =
                formatter.formatCurrency(amount, currency, order, type, null).toString()

        assertEquals("-$5.00", text(-5.0, Currency2.USD, CurrencyFormatOrder.START, CurrencyFormatType.SYMBOL))
        // A code is set apart from the amount by a space, while a symbol sits right next to it.
        assertEquals("-5.00 USD", text(-5.0, Currency2.USD, CurrencyFormatOrder.END, CurrencyFormatType.CODE))
        // DEFAULT follows the currency: the riel sign follows the amount, the dollar sign leads.
        assertEquals("4,000៛", text(4000.0, Currency2.KHR, CurrencyFormatOrder.DEFAULT, CurrencyFormatType.SYMBOL))
        assertEquals("USD 4,000.00", text(4000.0, Currency2.USD, CurrencyFormatOrder.DEFAULT, CurrencyFormatType.CODE))
        // The transform sees the unsigned number only.
        assertEquals("-$[3.00]", formatter.formatCurrency(-3.0, Currency2.USD, CurrencyFormatOrder.START,
                CurrencyFormatType.SYMBOL) { "[$it]" }.toString())
    }
}
