/*
 * Holds bank account details; photo, branch and wallet ID may be null.
 */
package datasource.balance

data class BankInfoDataSourceModel(
	val bankBookPhoto: String?,
	val bankAccountName: String,
	val bankName: String,
	val bankBranch: String?,
	val bankAccountNumber: String,
	val bankVerified: Boolean,
	val walletID: String?
)
