/*
 * Enumerates fare types with integer codes, which Gson reads and writes as the quoted strings "0"
 * to "2".
 */
package io.cyvenor.tada.rider.data.legacy.app

import com.google.gson.annotations.SerializedName

/**
 * 요금제 유형을 나타낸다.
 *
 * value int 값
 *
 */
enum class FareType(value: Int) {
    @SerializedName("0") APP_METERED_FARE(0),
    @SerializedName("1") CAR_METERED_FARE(1),
    @SerializedName("2") FIXED_FARE(2);

    val value: Int

    companion object {
        private val map = values().associateBy(FareType::value)
        /**
         * A null or unlisted code returns null instead of throwing.
         */
        fun fromValue(integer: Int?) = map[integer]
    }

    init {
        this.value = value
    }
}
