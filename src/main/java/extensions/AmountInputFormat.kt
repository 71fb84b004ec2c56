package extensions

import currency.Currency

/**
 * How an amount field formats what is typed in a currency: a currency with minor units (scale > 0)
 * is typed as whole minor units (digits only, divided by [divisor]); one without is typed as it
 * reads.
 */
data class AmountInputFormat(
    val pattern: String,
    val usesScale: Boolean,
    val divisor: Double,
    val defaultValue: String,
)

/** The amount field format for the currency with this code; an unknown code gives [default]'s. */
fun getCurrencyFormat(code: String?, default: Currency): AmountInputFormat {
    val currency = Currency.values().firstOrNull { it.code == code } ?: default
    val scale = currency.scale
    return AmountInputFormat(
        pattern = if (scale > 0) "#,##0." + "0".repeat(scale) else "#,##0",
        usesScale = scale > 0,
        divisor = Math.pow(10.0, scale.toDouble()),
        defaultValue = "0",
    )
}
