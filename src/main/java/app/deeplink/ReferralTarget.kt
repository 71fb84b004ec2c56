/*
 * Resolves a string, lowercased first, to REFERRAL_SG when it equals "referralsg"; anything else,
 * including null, returns null.
 */
package app.deeplink

import java.util.Locale

enum class ReferralTarget(private val value: String) {
    REFERRAL_SG("referralsg");

    companion object {
        private val lookup: Map<String?, ReferralTarget> =
            values().associateBy { it.value }

        fun fromValue(value: String?): ReferralTarget? =
            lookup[value?.lowercase(Locale.getDefault())]
    }
}
