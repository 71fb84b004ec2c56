/*
 * Looks up transaction channels by their wire code. The code for RIDE_STREET_HAILING has no
 * underscores, lookup is exact and case-sensitive, and null gives null.
 */
package io.cyvenor.tada.rider.data.legacy.app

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

        private val map = TransactionChannel.values().associateBy { it.code }
        fun fromCode(code: String?) = map[code]
    }
}
