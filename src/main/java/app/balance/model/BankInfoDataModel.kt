/*
 * Bank account details with a verified flag; the photo, branch and wallet ID may be null.
 */
package app.balance.model

data class BankInfoDataModel(
    val bankBookPhoto: String?,
    val bankAccountName: String,
    val bankName: String,
    val bankBranch: String?,
    val bankAccountNumber: String,
    val bankVerified: Boolean,
    val walletID: String?,
)
