package app.locale

/**
 * The currencies prices come in. Each knows its ISO code, its symbol, the DecimalFormat pattern
 * used when no display policy was fetched for it, and whether the symbol follows the amount.
 */
enum class Currency2(
    val code: String,
    val symbol: String,
    private val pattern: String,
    private val suffixed: Boolean
) {
    USD("USD", "$", "#,##0.00", false),
    KHR("KHR", "៛", "#,##0", true),
    SGD("SGD", "S$", "#,##0.00", false),
    VND("VND", "₫", "#,##0", true),
    HKD("HKD", "HK$", "#,##0.00", false),
    THB("THB", "฿", "#,##0.00", false),
    IDR("IDR", "Rp", "#,##0", false),
    ETB("ETB", "Br", "#,##0.00", false),
    CNY("CNY", "¥", "#,##0.00", false);

    fun code(): String = code

    fun symbol(): String = symbol

    fun pattern(): String = pattern

    fun isSuffixed(): Boolean = suffixed

    // The number of decimals an amount takes, the digits after the point in the pattern
    // ("#,##0.00" takes 2, "#,##0" none), as the wallet top-up sends it.
    val scale: Int
        get() = pattern.substringAfter('.', "").length

    companion object {
        /** The currency with this ISO code, or null for a null or unknown code. */
        fun find(code: String?): Currency2? = values().firstOrNull { it.code == code }

        fun fromCode(code: String?): Currency2? = find(code)

        fun fromCode(code: String?, defaultCurrency: Currency2): Currency2 = find(code) ?: defaultCurrency

        /** Like find, but an unknown code gives USD. */
        fun findByCode(code: String?): Currency2 = find(code) ?: USD
    }
}
