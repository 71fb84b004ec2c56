package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import app.locale.Currency2
import app.pricing.PriceFormatter

/** The amount in the currency's format, under the name the info rows call it by. */
internal fun PriceFormatter.formatAmount(amount: Double, currency: Currency2): String = format(amount, currency)
