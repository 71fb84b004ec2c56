package io.cyvenor.tada.rider.model.response

import md.c_2

/**
 * The constructor requires proxyIdentifier even when proxyFailed is true.
 */
data class ProxyPhoneResponse(
    @c_2("proxyFailed")
    val proxyFailed: Boolean,
    @c_2("proxyIdentifier")
    val proxyIdentifier: String
)
