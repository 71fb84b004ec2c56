/*
 * Fixed list of served countries with their dial codes, service ids, restriction flags and
 * time-zone ids, plus a lookup by country code that the companion object builds once from the
 * entries.
 */
package app.domain.model

enum class Country(
    val countryCode: String,
    val phoneCode: String,
    val serviceId: Int,
    val isRestricted: Boolean,
    val timeZoneId: String,
) {
    SINGAPORE(
        countryCode = "SG",
        phoneCode = "65",
        serviceId = 1,
        isRestricted = false,
        timeZoneId = "Asia/Singapore",
    ),
    CAMBODIA(
        countryCode = "KH",
        phoneCode = "855",
        serviceId = 3,
        isRestricted = true,
        timeZoneId = "Asia/Phnom_Penh",
    ),
    VIETNAM(
        countryCode = "VN",
        phoneCode = "84",
        serviceId = 2,
        isRestricted = false,
        timeZoneId = "Asia/Ho_Chi_Minh",
    ),
    THAILAND(
        countryCode = "TH",
        phoneCode = "66",
        serviceId = 8,
        isRestricted = false,
        timeZoneId = "Asia/Bangkok",
    ),
    HONGKONG(
        countryCode = "HK",
        phoneCode = "852",
        serviceId = 7,
        isRestricted = false,
        timeZoneId = "Asia/Hong_Kong",
    ),
    NON_SERVICE(
        countryCode = "",
        phoneCode = "",
        serviceId = -1,
        isRestricted = false,
        timeZoneId = "",
    )
    ;

    companion object {
        /**
         * A null or unmatched code gives null, since the map holds no null key.
         */
        fun fromCountryCode(countryCode: String?): Country? {
            return this.byCountryCode[countryCode]
        }

        /**
         * associateBy keeps the last entry for a repeated key, but every country code listed is
         * distinct, so each one maps to its own entry.
         */
        private val byCountryCode: Map<String, Country> = Country.entries.associateBy { it.countryCode }

        private val byPhoneCode: Map<String, Country> = Country.entries.associateBy { it.phoneCode }
    }
}
