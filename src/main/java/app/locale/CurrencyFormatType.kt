package app.locale

/**
 * Whether a formatted amount carries the currency's symbol or its ISO code.
 */
enum class CurrencyFormatType {
    SYMBOL,
    CODE
}
