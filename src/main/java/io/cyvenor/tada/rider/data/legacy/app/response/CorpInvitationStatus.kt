/*
 * Maps capitalized invitation status strings to enum values.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

enum class CorpInvitationStatus(val status: String) {
    PENDING              ("Pending"),
    CONFIRMED            ("Confirmed"),
    DECLINED             ("Declined"),
    EXPIRED              ("Expired"),
    REGISTERED           ("Registered");

    companion object {
        private val map = values().associateBy(CorpInvitationStatus::status)
        /**
         * Lookup is exact and case-sensitive, so "pending" returns null, as does any unknown
         * string.
         */
        fun fromId(id: String) = map[id]
    }
}
