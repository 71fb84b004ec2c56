/*
 * Maps capitalized invitation status strings to enum constants through a lookup table built once.
 */
package io.cyvenor.tada.rider.model.response

enum class CorpInvitationStatus(val status: String) {
    PENDING("Pending"),
    CONFIRMED("Confirmed"),
    DECLINED("Declined"),
    EXPIRED("Expired"),
    REGISTERED("Registered");

    companion object {
        private val map = values().associateBy(CorpInvitationStatus::status)

        /**
         * The lookup is exact and case-sensitive, so "pending" or any unknown value returns null.
         */
        fun fromId(id: String) = map[id]
    }
}
