/*
 * Holds bank account details, where photo, branch and walletID may be null.
 */
package io.cyvenor.tada.rider.network.balance.impl.response

/**
 * bankVerified falls back to false when the constructor omits it.
 */
data class BankInfoResponse(
        val bankBookPhoto: String?,
        val bankAccountName: String,
        val bankName: String,
        val bankBranch: String?,
        val bankAccountNumber: String,
        val bankVerified: Boolean = false,
        val walletID: String?
)
