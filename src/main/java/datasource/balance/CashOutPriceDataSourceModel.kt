/*
 * Pairs a currency string with a Double amount as one value.
 */
package datasource.balance

data class CashOutPriceDataSourceModel(
	val currency: String,
	val amount: Double
)
