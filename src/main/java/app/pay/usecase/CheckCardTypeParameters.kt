/*
 * Input for the card type check: a card number and a brand name.
 */
package app.pay.usecase

data class CheckCardTypeParameters(
    val cardNumber: String,
    val brand: String
)
