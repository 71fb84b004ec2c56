/*
 * Carries entered card details; toString masks the card number and security code but keeps the
 * expiry.
 */
package app.checkout

data class CardInputData (
    val cardNumber: String,
    val expMonth: Int,
    val expYear: Int,
    val securityCode: String,
) {
    override fun toString(): String =
        "InputData(cardNumber=****, expMonth=$expMonth, expYear=$expYear, securityCode=***)"
}
