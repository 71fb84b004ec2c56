/*
 * Maps wire strings to grant types; fromValue returns the exact match, or REFRESH_TOKEN for any
 * unrecognised string.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

enum class GrantType(val value: String) {
    REFRESH_TOKEN("refresh_token"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    OTP("otp"),
    ;

    companion object {
        private val map = values().associateBy(GrantType::value)

        fun fromValue(value: String): GrantType = map[value] ?: REFRESH_TOKEN
    }
}
