package io.cyvenor.tada.rider.model.region

/**
 * A service region; code is the country code the API sends as region. otpThrottleSeconds is the
 * wait before another one-time code when the server names none; askSnsLink says whether a rider
 * signing in there is offered to link a social account.
 */
enum class Region(val code: String, val otpThrottleSeconds: Long = 60L, val askSnsLink: Boolean = false) {
    SINGAPORE("SG"),
    CAMBODIA("KH"),
    VIETNAM("VN"),
    THAILAND("TH"),
    HONGKONG("HK"),
    ETHIOPIA("ET");

    companion object {
        private val byCode = values().associateBy(Region::code)

        /**
         * Returns null for null or unknown codes.
         */
        fun fromCode(code: String?): Region? = byCode[code]
    }
}
