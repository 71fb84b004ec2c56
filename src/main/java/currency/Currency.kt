package currency

/**
 * A currency the API names by its ISO code.
 */
enum class Currency(val code: String, val symbol: String, val scale: Int) {
    USD("USD", "$", 2),
    SGD("SGD", "S$", 2),
    KHR("KHR", "៛", 0);

    companion object {
        private val byCode = values().associateBy(Currency::code)

        /**
         * Null or unknown codes give USD.
         */
        fun fromCode(code: String?): Currency = byCode[code] ?: USD
    }
}
