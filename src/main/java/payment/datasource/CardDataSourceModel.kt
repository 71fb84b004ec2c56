package payment.datasource

/**
 * Card record from the data source; gateway and issuer may be null.
 */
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
    val isExpired: Boolean,
) {
    // The fraud and default flags under the names the payment mappers read them by.
    val isFraud: Boolean get() = fraud
    val isDefault: Boolean get() = default
}
