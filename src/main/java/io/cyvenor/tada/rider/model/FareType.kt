/*
 * Fare kinds keyed by integer code, with Gson names matching each code as a string.
 */
package io.cyvenor.tada.rider.model

import com.google.gson.annotations.SerializedName

enum class FareType(val value: Int){
    @SerializedName("0") APP_METERED_FARE(0),
    @SerializedName("1") CAR_METERED_FARE(1),
    @SerializedName("2") FIXED_FARE(2);

    companion object {
        private val map = values().associateBy(FareType::value)

        /**
         * A null or unknown code, such as 3, yields null rather than a default.
         */
        fun fromValue(integer: Int?): FareType? {
            return map[integer]
        }
    }
}
