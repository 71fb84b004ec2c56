/*
 * Formats price amounts as decimal text plus a currency symbol or code, using per-currency
 * patterns built from display policies. refreshPolicies launches a coroutine that fetches policies
 * from the request handler and stores one pattern per currency code in patternCache. format reads
 * that cache; on a miss it uses the currency's own pattern and asks for another fetch, until
 * attempts reaches maxAttempts. formatCurrency formats the absolute amount, applies the optional
 * transform, then attaches sign and symbol or code.
 */
package app.pricing

import android.text.SpannableStringBuilder
import app.locale.Currency2
import app.locale.CurrencyFormatOrder
import app.locale.CurrencyFormatType
import app.locale.FeatureFlags
import app.pricing2.RequestHandler
import io.cyvenor.tada.common.models.PriceDisplayPolicy
import java.text.DecimalFormat
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PriceFormatter2(
    private val priceDataSource: RequestHandler,
    private val coroutineScope: CoroutineScope,
) : PriceFormatter {

    /**
     * Keys are currency code strings, values DecimalFormat patterns; only applyScalePolicies
     * writes it, and nothing here clears it.
     */
    private val patternCache = mutableMapOf<String, String>()
    private val maxDigits = 10
    /**
     * Counts fetches started and is never reset, so after three, cache misses only fall back to
     * the currency pattern.
     */
    private var attempts = 0
    private val maxAttempts = 3

    // Inserts a grouping comma every three characters, counted from the right.
    private fun groupDigits(fmt: String): String =
        fmt.reversed().chunked(3).joinToString(",").reversed()

    /**
     * Scale -2 gives "#,###,###,#00", scale 2 gives "#,###,###,##0.00"; a scale below -10 makes
     * repeat get a negative count and throw.
     */
    private fun buildDecimalFmt(scale: Int): String {
        return if (scale <= 0) {
            val zeros = -scale
            val hashes = "#".repeat(maxDigits - zeros)
            val tail  = "0".repeat(zeros)
            groupDigits(hashes + tail)
        } else {
            val hashes = "#".repeat(maxDigits - 1)
            val zeros  = "0".repeat(scale)
            "${groupDigits(hashes + "0")}.$zeros"   // e.g. "#,##...#0.xx"
        }
    }

    // Falls back to the currency's own pattern and requests the policies again.
    private fun getCached(currency: Currency2): String {
        // The block is a lambda invoked immediately, so it runs only on a miss; since the fetch is
        // asynchronous, this call still uses currency.pattern().
        return patternCache[currency.code()] ?: {
            refreshPolicies()
            currency.pattern()
        }()
    }

    override fun format(amount: Double, currency: Currency2): String {
        val pattern = getCached(currency)
        // A new DecimalFormat is built on each call, so a pattern stored later takes effect on the
        // next call.
        val df = DecimalFormat(pattern, FeatureFlags.decimalSymbols())
        return try {
            df.format(amount)
        } catch (t: Exception) {
            // With this fallback, 1234.5 comes back as "1234.5", ungrouped.
            amount.toString()
        }
    }

    override fun refreshPolicies() {
        coroutineScope.launch {
            // The check and increment run inside the launched coroutine, so the limit counts
            // fetches started, not calls of this method.
            if (attempts >= maxAttempts)
                return@launch
            attempts++
            val list = priceDataSource.handle()
            applyScalePolicies(list)
        }
    }

    override fun formatCurrency(
        amount: Double,
        currency: Currency2,
        currencyFormatOrder: CurrencyFormatOrder,
        currencyFormatType: CurrencyFormatType,
        transform: ((CharSequence) -> CharSequence)?
    ): CharSequence {
        val isNegative = amount < 0
        // The sign is removed before formatting and restored by applyCurrencyAffixes, so it always
        // leads: -5 with a prefixed symbol becomes sign, symbol, then 5.
        val sign = if (isNegative) "-" else ""
        val formatted: CharSequence =
            format(abs(amount), currency)
        // The transform sees only the number, before any sign or currency text is added.
        val transformed = transform?.invoke(formatted) ?: formatted
        return applyCurrencyAffixes(
            transformed,
            currency,
            sign,
            currencyFormatType,
            currencyFormatOrder
        )
    }

    fun applyScalePolicies(list: List<PriceDisplayPolicy>) {
        for (p in list) {
            val fmt = buildDecimalFmt(p.displayScalePoint)
            // A later policy for the same currency code overwrites the earlier pattern.
            patternCache[p.currency] = fmt
        }
    }

    private fun applyCurrencyAffixes(
        base: CharSequence,
        currency: Currency2,
        sign: String,
        currencyFormatType: CurrencyFormatType,
        currencyFormatOrder: CurrencyFormatOrder
    ): CharSequence {
        val currencyPlaceHolder =
            if (currencyFormatType == CurrencyFormatType.SYMBOL) {
                currency.symbol()
            } else {
                currency.code()
            }
        // A symbol is joined directly to the number, a code is separated by a space, as in "12
        // USD".
        val spaceIfCode =
            if (currencyFormatType == CurrencyFormatType.SYMBOL) "" else " "

        val withPrefix = SpannableStringBuilder(sign + currencyPlaceHolder + spaceIfCode)
            .append(base)
        val withSuffix = SpannableStringBuilder(sign)
        withSuffix.append(base)
        withSuffix.append(spaceIfCode + currencyPlaceHolder)

        // START and END force the placement, DEFAULT follows currency.isSuffixed(), and any other
        // value uses the suffix form.
        val useSuffix = when {
            currencyFormatOrder == CurrencyFormatOrder.START -> false
            currencyFormatOrder == CurrencyFormatOrder.END -> true
            currencyFormatOrder == CurrencyFormatOrder.DEFAULT -> currency.isSuffixed()
            else -> true
        }
        return if (useSuffix) {
            withSuffix
        } else {
            withPrefix
        }
    }

}
