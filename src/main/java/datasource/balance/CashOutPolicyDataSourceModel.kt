package datasource.balance

/**
 * cashOutFee is an untyped Map, so readers must cast its keys and values.
 */
data class CashOutPolicyDataSourceModel(
	val minAmount: Double,
	val restrictHour: Int,
	val region: String,
	val cashOutFee: Map<*, *>
)
