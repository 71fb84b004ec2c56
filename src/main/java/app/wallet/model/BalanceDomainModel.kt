/*
 * Holds one owner's balances in local and global currency, each as total, available and
 * unavailable amounts, with the cash-out policy and optional bank details.
 */
package app.wallet.model

data class BalanceDomainModel(
    val ownerUuid: String,
    val localTotalBalance: Double,
    val localAvailableBalance: Double,
    val localUnAvailBalance: Double,
    val globalTotalBalance: Double,
    val globalAvailableBalance: Double,
    val globalUnAvailBalance: Double,
    val localCurrency: String?,
    val globalCurrency: String?,
    val cashOutPolicy: CashOutPolicyDomainModel,
    val bankInfo: BankInfoDomainModel?
)
