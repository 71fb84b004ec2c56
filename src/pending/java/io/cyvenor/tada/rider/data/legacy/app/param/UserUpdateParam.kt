package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * There are no defaults, so callers must pass every field, even when it is null.
 */
data class UserUpdateParam(
        @c_2("email") val email: String?,
        @c_2("locale") val locale: String?,
        @c_2("name") val name: String?,
        @c_2("birth") val birth: String?,
        @c_2("gender") val gender: String?,
        @c_2("phone") val phone: String?
)
