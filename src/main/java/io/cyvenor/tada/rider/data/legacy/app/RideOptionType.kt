/*
 * Kinds of ride option, keyed by the integer used in JSON, with the first four flagged as selected
 * by the rider.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class RideOptionType(val value: Int, val isSelectedByRider: Boolean = false) {

    SMART_CALL(0, isSelectedByRider = true),
    CAR_SEAT(1, isSelectedByRider = true),
    BOOSTER_SEAT(2, isSelectedByRider = true),
    CHANGE_OF_DESTINATION(3, isSelectedByRider = true),
    FUEL_SURCHARGE(4),
    WAITING_FEE(5),
    AIRPORT_FEE(6),
    PET_CARRIER(7),
    PET_LEASHED(8),
    ETC(999);

    companion object {

        /**
         * Built once, and each value must stay unique, or associateBy keeps only the last
         * constant.
         */
        private val map = values().associateBy(RideOptionType::value)
        /**
         * Null or unmapped input, such as 12, yields ETC.
         */
        fun fromValue(integer: Int?): RideOptionType {
            return map[integer] ?: ETC
        }
    }
}
