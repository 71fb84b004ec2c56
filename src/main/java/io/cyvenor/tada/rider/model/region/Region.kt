package io.cyvenor.tada.rider.model.region

/**
 * A service region; code is the country code the API sends as region.
 */
enum class Region(val code: String) {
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
