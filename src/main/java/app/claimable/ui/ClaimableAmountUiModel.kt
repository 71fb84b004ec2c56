/*
 * Carries a claimable amount with its price; defaults are zero and USD.
 */
package app.claimable.ui

import app.locale.Currency2

data class ClaimableAmountUiModel(
    val amount: Double = 0.0,
    val price: Double = 0.0,
    val currency: Currency2 = Currency2.USD,
)
