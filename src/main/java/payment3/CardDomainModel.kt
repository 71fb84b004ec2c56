/*
 * Holds one stored payment card, with its brand already resolved to a CardBrandCode and its expiry
 * kept as strings. It gives the card value semantics: equals compares all nine properties,
 * hashCode combines the same nine, and toString prints them.
 */
package payment3

class CardDomainModel(
    val id: Int,
    val uuid: String,
    val gateway: String?,
    val cardBrand: CardBrandCode,
    val issuer: String?,
    val fraud: Boolean,
    val cardLast4: String,
    val expYear: String,
    val expMonth: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardDomainModel) return false

        if (id != other.id) return false
        if (uuid != other.uuid) return false
        if (gateway != other.gateway) return false
        // Brands compare by enum constant, so codes that resolved to the same brand match here.
        if (cardBrand != other.cardBrand) return false
        if (issuer != other.issuer) return false
        if (fraud != other.fraud) return false
        if (cardLast4 != other.cardLast4) return false
        if (expYear != other.expYear) return false
        if (expMonth != other.expMonth) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from id and folds each later property in as 31 times the running total, with null
        // gateway or issuer adding 0, so equal cards hash alike.
        var result = id.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + (gateway?.hashCode() ?: 0)
        result = 31 * result + cardBrand.hashCode()
        result = 31 * result + (issuer?.hashCode() ?: 0)
        result = 31 * result + fraud.hashCode()
        result = 31 * result + cardLast4.hashCode()
        result = 31 * result + expYear.hashCode()
        result = 31 * result + expMonth.hashCode()
        return result
    }

    override fun toString(): String {
        return "CardDomainModel(id=$id, uuid=$uuid, gateway=$gateway, cardBrand=$cardBrand, issuer=$issuer, fraud=$fraud, cardLast4=$cardLast4, expYear=$expYear, expMonth=$expMonth)"
    }
}
