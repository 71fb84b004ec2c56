package payment

/**
 * An ABA Pay account as the payment layer keeps it: the account id and what the server sent with it.
 */
data class AbaAccountEntity(
    val id: String = "",
    val bindedEmail: String = "",
    val dateCreated: String = "",
    val accountNumber: String? = null,
    val routingNumber: String? = null,
    val bankName: String? = null,
)
