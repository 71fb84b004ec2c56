/*
 * Gives a region's minimum cash-out amount, restrictHour and fee entries keyed by string.
 */
package io.cyvenor.tada.rider.network.balance.impl.response

data class CashOutPolicyResponse(
        val minAmount: Double,
        val restrictHour: Int,
        val region: String,
        val cashOutFee: Map<String, CashOutPriceResponse>
)
