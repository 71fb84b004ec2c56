package io.cyvenor.tada.rider.view.custom

import app.locale.Currency2
import app.locale.OrderStatus
import app.pricing.PriceFormatter
import currency.Currency

// What the receipt dialog calls under other names than the classes give them.

/** The amount as the formatter writes it in the given currency. */
internal fun PriceFormatter.formatPrice(amount: Double, currency: Currency2) = format(amount, currency)

internal fun PriceFormatter.formatPrice(amount: Double, currency: Currency) = format(amount, currency)

// A ride under way: from pickup until it is in use.
internal val OrderStatus.isOngoing: Boolean
    get() = isInProgress()
