package app.fare.display

import app.locale.Currency2

/** The currency of this code, or [default] for a null or unknown code. */
fun String?.toCurrency(default: Currency2): Currency2 = Currency2.fromCode(this, default)

/** The same lookup in the call form that takes the code first. */
@JvmName("toCurrencyOf")
fun toCurrency(code: String?, default: Currency2): Currency2 = code.toCurrency(default)
