/*
 * Holds one stored card's details, keeping the brand as a raw string and deriving the brand enum
 * and a display label from it on each read. Equality, hashing and toString cover all twelve
 * constructor values, including the raw brand string, while the derived properties take no part in
 * them.
 */
package payment3

class CalviRiaDomainModel(
    val id: String,
    val description: String?,
    val cardHolderName: String?,
    private val _cardBrand: String?,
    val cardLast4: String?,
    val expMonth: Int?,
    val expYear: Int?,
    val expired: Boolean?,
    val corporateId: Int,
    val isPrimary: Boolean,
    val updatedAt: String,
    val createdAt: String,
) {
    /**
     * Recomputed on every read: "American Express" is lowercased and stripped of spaces to
     * americanexpress, giving Amex, while null or unrecognised text gives ETC.
     */
    val cardBrand: CardBrand2 get() = CardBrand2.fromCode(_cardBrand)

    /**
     * For a Visa card ending 4242 this reads "Visa 4242".
     */
    val cardLabel: String get() = "${cardBrand.displayName} $cardLast4"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalviRiaDomainModel) return false

        if (id != other.id) return false
        if (description != other.description) return false
        if (cardHolderName != other.cardHolderName) return false
        // Compares the raw string, so "VISA" and "visa" differ though both resolve to Visa.
        if (_cardBrand != other._cardBrand) return false
        if (cardLast4 != other.cardLast4) return false
        if (expMonth != other.expMonth) return false
        if (expYear != other.expYear) return false
        if (expired != other.expired) return false
        if (corporateId != other.corporateId) return false
        if (isPrimary != other.isPrimary) return false
        if (updatedAt != other.updatedAt) return false
        if (createdAt != other.createdAt) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same twelve fields as equals, each folded in as 31 times the running total,
        // with null fields adding 0.
        var result = id.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (cardHolderName?.hashCode() ?: 0)
        result = 31 * result + (_cardBrand?.hashCode() ?: 0)
        result = 31 * result + (cardLast4?.hashCode() ?: 0)
        result = 31 * result + (expMonth?.hashCode() ?: 0)
        result = 31 * result + (expYear?.hashCode() ?: 0)
        result = 31 * result + (expired?.hashCode() ?: 0)
        result = 31 * result + corporateId
        result = 31 * result + isPrimary.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalviRiaDomainModel(id=$id, description=$description, cardHolderName=$cardHolderName, _cardBrand=$_cardBrand, cardLast4=$cardLast4, expMonth=$expMonth, expYear=$expYear, expired=$expired, corporateId=$corporateId, isPrimary=$isPrimary, updatedAt=$updatedAt, createdAt=$createdAt)"
    }
}
