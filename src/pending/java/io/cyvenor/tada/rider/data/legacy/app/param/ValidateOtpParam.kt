package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Both values are non-null, but nothing here checks their format or whether they are empty.
 */
data class ValidateOtpParam(
        @c_2("phone") val phone: String,
        @c_2("code") val code: String
)
