/*
 * Cash-out limits; every field is nullable and the fee map untyped.
 */
package app.wallet.model

data class CashOutPolicyDomainModel(
    val minAmount: Double?,
    val restrictHour: Int?,
    val region: String?,
    val cashOutFee: Map<*, *>?
)
