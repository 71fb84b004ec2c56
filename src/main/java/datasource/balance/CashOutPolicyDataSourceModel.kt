package datasource.balance

/**
 * cashOutFee maps each fee key to its price, as the balance response carries it.
 */
data class CashOutPolicyDataSourceModel(
	val minAmount: Double,
	val restrictHour: Int,
	val region: String,
	val cashOutFee: Map<String, CashOutPriceDataSourceModel>
)
