/*
 * Display values for a claimable amount and its unit price, defaulting to zero and USD.
 */
package rider.incentive

import app.locale.Currency2

data class ClaimableAmountUiModel(
    val amount: Double = 0.0,
    val price: Double = 0.0,
    val currency: Currency2 = Currency2.USD
)
