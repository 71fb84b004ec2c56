package payment3

/**
 * An ABA Pay account in the domain layer: its id, the last digits shown and when it expires.
 */
data class AbaAccountDomainModel(
    val id: String,
    val last3: String,
    val expireIn: String
)
