package app.card

/**
 * A linked ABA account as stored on the device: its id, the last three digits and the expiry,
 * with the bank account details the payment option carries.
 */
data class AbaAccountInfo(
    val id: String = "",
    val last3: String = "",
    val expireIn: String = "",
    val accountNumber: String? = null,
    val routingNumber: String? = null,
    val bankName: String? = null,
)
