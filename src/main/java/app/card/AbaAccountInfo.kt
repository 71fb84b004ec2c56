package app.card

/**
 * A linked ABA account as stored on the device: its id, the last three digits and the expiry.
 */
data class AbaAccountInfo(
    val id: String,
    val last3: String,
    val expireIn: String
)
