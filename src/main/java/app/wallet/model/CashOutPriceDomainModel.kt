/*
 * A currency and amount pair, either of which may be null.
 */
package app.wallet.model

data class CashOutPriceDomainModel(
    val currency: String?,
    val amount: Double?
)
