package extensions

import currency.Currency

/** The currency with this ISO code, or null for a null or unknown code. */
fun String?.toCurrency(): Currency? = Currency.values().firstOrNull { it.code == this }
