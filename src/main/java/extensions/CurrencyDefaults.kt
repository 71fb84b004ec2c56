package extensions

import currency.Currency

/**
 * The currency of this code, or null for an unknown or missing code.
 */
fun String?.toCurrencyOrNull(): Currency? = toCurrency()

/**
 * The currency of this code, or [default] for an unknown or missing code.
 */
fun String?.toCurrency(default: Currency): Currency = toCurrency() ?: default
