package app.pricing

import app.locale.Currency2
import app.locale.CurrencyFormatOrder
import app.locale.CurrencyFormatType

/**
 * Turns amounts into price texts for a currency, following the display policies fetched from the
 * backend (PriceFormatter2).
 */
interface PriceFormatter {
    fun format(amount: Double, currency: Currency2): String

    fun refreshPolicies()

    fun formatCurrency(
        amount: Double,
        currency: Currency2,
        currencyFormatOrder: CurrencyFormatOrder,
        currencyFormatType: CurrencyFormatType,
        transform: ((CharSequence) -> CharSequence)?
    ): CharSequence

    // The same price in currency.Currency, the form the trip, cancel and booking screens pass.
    fun format(amount: Double, currency: currency.Currency): String = format(amount, currency.toCurrency2())
}
