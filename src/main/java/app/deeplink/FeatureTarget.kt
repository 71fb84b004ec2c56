/*
 * Resolves a feature string, lowercased first, to one entry through a lookup built once; note that
 * REFERRAL matches "referral_sg".
 */
package app.deeplink

import java.util.Locale

enum class FeatureTarget(private val value: String) {
    VOUCHER("voucher"),
    PAYMENT_METHODS("payment_methods"),
    INCENTIVES("incentives"),
    SEARCH_PRODUCTS("search_products"),
    REFERRAL("referral_sg"),
    NEWS_DETAIL("newsdetail"),
    RIDER_MISSION("rider_mission");

    companion object {
        private val lookup: Map<String?, FeatureTarget> =
            values().associateBy { it.value }

        /**
         * Null or unlisted input returns null; "Voucher" becomes "voucher" and returns VOUCHER.
         */
        fun fromValue(value: String?): FeatureTarget? =
            lookup[value?.lowercase(Locale.getDefault())]
    }
}
