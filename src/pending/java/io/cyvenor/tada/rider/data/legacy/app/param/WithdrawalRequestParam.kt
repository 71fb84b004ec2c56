package io.cyvenor.tada.rider.data.legacy.app.param

import i6.c_2

/**
 * Description is non-null, but an empty string is not rejected here.
 */
data class WithdrawalRequestParam(
        @c_2("description") val description: String
)
