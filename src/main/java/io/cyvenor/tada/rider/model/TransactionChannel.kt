/*
 * Maps transaction channel codes to constants. The lookup is exact and case-sensitive, and
 * RIDE_STREET_HAILING's code has no underscores. A null or unmatched code gives null.
 */
package io.cyvenor.tada.rider.model

enum class TransactionChannel(val code: String) {
    RENTAL("RENTAL"),
    RIDE("RIDE"),
    RIDE_STREET_HAILING("RIDESTREETHAILING"),
    BANK("BANK"),
    ABA("ABA"),
    WING("WING"),
    PIPAY("PIPAY"),
    SBC("SBC"),
    DELIVERY("DELIVERY"),
    ADMIN("ADMIN");

    companion object {
        private val map = TransactionChannel.values().associateBy(TransactionChannel::code)
        fun fromCode(code: String?) = map[code]
    }

}
