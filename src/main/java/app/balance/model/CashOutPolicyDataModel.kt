/*
 * Cash-out rules: a minimum amount, a restrict hour, a region and an untyped fee map.
 */
package app.balance.model

data class CashOutPolicyDataModel(
    val minAmount: Double,
    val restrictHour: Int,
    val region: String,
    val cashOutFee: Map<*, *>
)
