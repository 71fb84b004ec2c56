/*
 * Pairs a Double amount with a Currency2 as one immutable value.
 */
package app.fare.display

import app.locale.Currency2

data class AmountCurrencyPair(val amount: Double, val currency: Currency2)
