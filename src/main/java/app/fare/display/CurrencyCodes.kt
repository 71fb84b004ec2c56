package app.fare.display

import app.locale.Currency2

/** The currency of this code, or [default] for a null or unknown code. */
fun String?.toCurrency(default: Currency2): Currency2 = Currency2.fromCode(this, default)
