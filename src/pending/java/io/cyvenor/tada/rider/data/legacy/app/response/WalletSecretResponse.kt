package io.cyvenor.tada.rider.data.legacy.app.response

import i6.c_2

/**
 * Both fields are nullable with no defaults, so callers must null-check each.
 */
data class WalletSecretResponse(
    @c_2("publicKey")
    val publicKey: String?,
    @c_2("token")
    val token: String?,
)
