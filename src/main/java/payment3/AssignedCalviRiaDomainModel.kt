/*
 * Wraps one optional card model and compares, hashes and prints wrappers by that card alone, so
 * wrappers of equal cards are equal.
 */
package payment3

class AssignedCalviRiaDomainModel(
    val assignedCard: CalviRiaDomainModel?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignedCalviRiaDomainModel) return false

        if (assignedCard != other.assignedCard) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's Any?.hashCode gives 0 when no card is assigned.
        return assignedCard.hashCode()
    }

    override fun toString(): String {
        return "AssignedCalviRiaDomainModel(assignedCard=$assignedCard)"
    }
}
