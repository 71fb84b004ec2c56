package app.sort

import app.pricing.PriceFormatter
import currency.Currency

/** The amount as a price text in this currency, formatted by the price formatter in context. */
context(formatter: PriceFormatter)
fun Double.text(currency: Currency): CharSequence = formatter.format(this, currency.toCurrency2())
