/*
 * Holds one saved payment card: its ids, gateway, brand, issuer, fraud flag, last four digits,
 * expiry, default and expired flags.
 */
package app.card

data class CardDataSourceModel(
    val id: Int,

    val uuid: String,

    val gateway: String?,

    val cardBrand: String,

    val issuer: String?,

    val fraud: Boolean,

    val cardLast4: String,

    val expYear: String,

    val expMonth: String,

    val default: Boolean,

    val isExpired: Boolean
)
