package util

import currency.Currency
import extensions.toCurrency

/** The currency this code names, or [default] when the code is null or names none. */
fun String?.orDefault(default: Currency): Currency = toCurrency(default)
