/*
 * Holds a user's profile fields with hand-written value semantics: equality, hashing and the text
 * form all cover every constructor parameter, including the private insiderId. Nullable fields
 * count as equal when both are null. The corporate part delegates to CorporateDataModel, so two
 * users match only if their raw corp-type strings match.
 */
package app.user.model

class UserDataModel(
    val referralCodeBlock: Boolean,
    val phone: String?,
    val corporateDataModel: CorporateDataModel?,
    val name: String,
    val uuid: String,
    val email: String?,
    val emailVerified: Boolean,
    val regionsForPopupDisplay: List<Any>?,
    private val insiderId: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserDataModel) return false

        if (referralCodeBlock != other.referralCodeBlock) return false
        if (phone != other.phone) return false
        if (corporateDataModel != other.corporateDataModel) return false
        if (name != other.name) return false
        if (uuid != other.uuid) return false
        if (email != other.email) return false
        if (emailVerified != other.emailVerified) return false
        // List equality checks elements pairwise in order, so the same regions in a different
        // order count as different.
        if (regionsForPopupDisplay != other.regionsForPopupDisplay) return false
        if (insiderId != other.insiderId) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the first field, then each step multiplies by 31 and adds the next field's
        // hash, with null counting as 0. Any field added to equals must also be added here, or
        // equal objects could hash differently.
        var result = referralCodeBlock.hashCode()
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (corporateDataModel?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + uuid.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + emailVerified.hashCode()
        result = 31 * result + (regionsForPopupDisplay?.hashCode() ?: 0)
        result = 31 * result + insiderId.hashCode()
        return result
    }

    override fun toString(): String {
        // Lists every field in constructor order.
        return "UserDataModel(referralCodeBlock=$referralCodeBlock, phone=$phone, " +
                "corporateDataModel=$corporateDataModel, name=$name, uuid=$uuid, email=$email, " +
                "emailVerified=$emailVerified, regionsForPopupDisplay=$regionsForPopupDisplay, " +
                "insiderId=$insiderId)"
    }
}
