/*
 * Carries an owner's balance figures with their currencies, cash-out policy and optional bank
 * details.
 */
package app.balance.model

import io.cyvenor.tada.rider.data.legacy.app.CashOutPolicy

/**
 * No relation between the total, available and unavailable amounts is enforced here, locally or
 * globally.
 */
data class BalanceDataModel(
    val ownerUuid: String,

    val localTotalBalance: Double,
    val localAvailableBalance: Double,
    val localUnAvailBalance: Double,

    val globalTotalBalance: Double,
    val globalAvailableBalance: Double,
    val globalUnAvailBalance: Double,

    val localCurrency: String,
    val globalCurrency: String,

    val cashOutPolicy: CashOutPolicy,
    val bankInfo: BankInfoDataModel?,
)
