package io.cyvenor.tada.rider.network.users.impl.model

import i6.c_2

/**
 * Holds only insiderId, which is non-null, so the value is always present.
 */
data class ChangeInsiderIdParam(
    @c_2("insiderId") val insiderId: String
)
