package io.cyvenor.tada.rider.view.wallet.walletdetail

import app.fare.display.AmountCurrencyPair
import app.locale.Currency2
import app.pricing.PriceFormatter
import app.resource2.Resource
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem

// The forms in which WalletDetailActivity reads these; each hands on to the one that exists.

internal val BalanceItem.channelNameText: String get() = getChannelNameText()

internal val BalanceItem.createdAt get() = getCreatedAt()

internal val AmountCurrencyPair.value: Double get() = amount

/** The data of a success, as the type the caller expects. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Resource.SuccessState<*>.cast(): T = dataModel as T

/** A ride's total in its currency, as the formatter formats any amount. */
internal fun PriceFormatter.formatPrice(amount: Double, currency: Currency2) = format(amount, currency)
