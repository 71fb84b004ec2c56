/*
 * Wraps a raw corp-type string and exposes it as a CorpType, while equality, hashing and text use
 * the raw string.
 */
package app.user.model

class CorporateDataModel(
    private val corpType: String?
) {
    /**
     * Computed again on every access, so null or unknown strings give CORPORATE each time.
     */
    val isCorporate: CorpType
        get() = CorpType.fromCode(corpType)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CorporateDataModel) return false

        // Compares raw strings, so "school" and "SCHOOL" are unequal even though both resolve to
        // SCHOOL.
        if (corpType != other.corpType) return false

        return true
    }

    override fun hashCode(): Int {
        return corpType?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CorporateDataModel(_corpType=$corpType)"
    }
}
