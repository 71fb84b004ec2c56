package extensions

import app.locale.Currency2

/**
 * The currency named by this code, in the form the price formatter takes; a null or unknown code
 * gives the default.
 */
fun String?.resolveCurrency(default: Currency2): Currency2 = Currency2.find(this) ?: default
