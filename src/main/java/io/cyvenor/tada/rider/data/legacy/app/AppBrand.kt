package io.cyvenor.tada.rider.data.legacy.app

enum class AppBrand(val value: String) {
    TADA("tada");

    companion object {
        /**
         * Keyed by the exact wire string, so matching is case-sensitive.
         */
        private val map = AppBrand.values().associateBy(AppBrand::value)

        // Unknown values fall back to TADA.
        fun fromValue(value: String) = map[value] ?: TADA
    }
}
