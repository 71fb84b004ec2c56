package app.locale

/**
 * Where the currency goes around a formatted amount: before it, after it, or where the currency
 * itself puts it.
 */
enum class CurrencyFormatOrder {
    START,
    END,
    DEFAULT
}
