package app.domain

/**
 * 카드 결제 정보를 나타내는 도메인 모델
 */
data class CardDomainModel(
    val id: Int,
    val uuid: String,
    val gateway: String?,
    val cardBrand: String,
    val issuer: String?,
    val fraud: Boolean,
    val cardLast4: String,
    val expYear: String,
    val expMonth: String,
    val defaultCard: Boolean,
    val expired: Boolean
){
    // The default and expired flags under the names the payment use cases read them by.
    val isDefault: Boolean get() = defaultCard
    val isExpired: Boolean get() = expired
    val isFraud: Boolean get() = fraud

    /**
     * Prints every field, but labels defaultCard as "default" and expired as "isExpired", so log
     * keys differ from the property names.
     */
    override fun toString(): String {
        return "CardDomainModel(" +
                "id=$id, " +
                "uuid=$uuid, " +
                "gateway=$gateway, " +
                "cardBrand=$cardBrand, " +
                "issuer=$issuer, " +
                "fraud=$fraud, " +
                "cardLast4=$cardLast4, " +
                "expYear=$expYear, " +
                "expMonth=$expMonth, " +
                "default=$defaultCard, " +
                "isExpired=$expired" +
                ")"
    }
}
