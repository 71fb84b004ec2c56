/*
 * One cash-out fee entry, an amount with its currency.
 */
package io.cyvenor.tada.rider.network.balance.impl.response

data class CashOutPriceResponse(
    val currency: String,
    val amount: Double
)
