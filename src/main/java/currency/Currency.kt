package currency

import app.locale.Currency2

/**
 * A currency the API names by its ISO code.
 */
enum class Currency(val code: String, val symbol: String, val scale: Int) {
    USD("USD", "$", 2),
    SGD("SGD", "S$", 2),
    KHR("KHR", "៛", 0);

    /** The ISO code, as the API params carry it. */
    val currency: String get() = code

    /** The same currency in app.locale, which the price formatter takes. */
    fun toCurrency2(): Currency2 = Currency2.findByCode(code)

    companion object {
        private val byCode = values().associateBy(Currency::code)

        /**
         * Null or unknown codes give USD.
         */
        fun fromCode(code: String?): Currency = byCode[code] ?: USD

        /** The currency named by an API's currency field (its code); unknown gives USD. */
        fun currency(symbol: String?): Currency = fromCode(symbol)
    }
}
