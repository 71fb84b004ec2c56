/*
 * Lists the ride kinds, each with a numeric id, a name and flags for meter and customer rides.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class RideType(val id: Int, val typeName: String, val isMeterRide: Boolean, val isCustomerRide: Boolean) {
    APP_METER_RIDE  (0  , "APP_METER_RIDE"  , true , true ) ,
    CAR_METER_RIDE  (1  , "CAR_METER_RIDE"  , true , true ) ,
    BASE_RIDE       (10 , "BASE_RIDE"       , false, true ) ,
    RESERVED_RIDE   (20 , "RESERVED_RIDE"   , false, true ) ,
    DELIVERY        (100, "DELIVERY"        , false, false);

    companion object {
        private val map = RideType.values().associateBy(RideType::id)
        /**
         * Looks up the map, which is built once from the ids, so a null or unlisted id such as 5
         * yields null.
         */
        fun fromValue(integer: Int?): RideType? = map[integer]
    }
}
