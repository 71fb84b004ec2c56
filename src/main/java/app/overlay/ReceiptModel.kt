package app.overlay

import app.pricing.PriceFormatter

/**
 * What a receipt view shows: a finished ride or delivery, with the formatter for its prices.
 */
interface ReceiptModel {
    val priceFormatter: PriceFormatter
}
