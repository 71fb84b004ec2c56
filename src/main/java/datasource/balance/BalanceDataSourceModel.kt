/*
 * Holds one owner's balance as local and global figures, each split into total, available and
 * unavailable, plus the cash-out policy and nullable bank info.
 */
package datasource.balance

data class BalanceDataSourceModel(
	val ownerUuid: String,
	val localTotalBalance: Double,
	val localAvailableBalance: Double,
	val localUnAvailBalance: Double,
	val globalTotalBalance: Double,
	val globalAvailableBalance: Double,
	val globalUnAvailBalance: Double,
	val localCurrency: String,
	val globalCurrency: String,
	val cashOutPolicy: CashOutPolicyDataSourceModel,
	val bankInfo: BankInfoDataSourceModel?
)
