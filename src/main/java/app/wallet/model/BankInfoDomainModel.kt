/*
 * Bank account details with a verified flag; photo, branch and wallet ID may be null.
 */
package app.wallet.model

data class BankInfoDomainModel(
    val bankBookPhoto: String?,
    val bankAccountName: String,
    val bankName: String,
    val bankBranch: String?,
    val bankAccountNumber: String,
    val bankVerified: Boolean,
    val walletID: String?
)
