/*
 * Carries an owner's balances, cash-out policy and optional bank details as received over the
 * network.
 */
package io.cyvenor.tada.rider.network.balance.impl.response

/**
 * Local and global amounts each come as total, available and unavailable, each with its own
 * currency field.
 */
data class BalanceResponse(
        val ownerUuid: String,
        val localTotalBalance: Double,
        val localAvailableBalance: Double,
        val localUnAvailBalance: Double,
        val globalTotalBalance: Double,
        val globalAvailableBalance: Double,
        val globalUnAvailBalance: Double,
        val localCurrency: String,
        val globalCurrency: String,
        val cashOutPolicy: CashOutPolicyResponse,
        val bankInfo: BankInfoResponse?
)
