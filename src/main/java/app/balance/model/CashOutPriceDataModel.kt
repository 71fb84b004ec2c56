/*
 * Pairs a cash-out amount with the currency it is expressed in.
 */
package app.balance.model

data class CashOutPriceDataModel (
    val currency: String,
    val amount: Double,
)
