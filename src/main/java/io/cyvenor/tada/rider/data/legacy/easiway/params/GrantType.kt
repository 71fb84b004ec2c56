/*
 * Lists the grant types with their wire strings; fromValue maps a string back to its constant and
 * gives REFRESH_TOKEN for unknown strings.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

enum class GrantType(val value: String) {
    REFRESH_TOKEN("refresh_token"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    OTP("otp");

    companion object {
        fun fromValue(value: String): GrantType {
            return map.getOrElse(value, { REFRESH_TOKEN })
        }

        private val map = entries.associateBy { it.value }
    }
}
