package io.cyvenor.tada.rider.data.legacy.app.response

import i6.c_2

/**
 * Has no Parcel support, unlike the other responses here. Both fields are non-null.
 */
data class ProxyPhoneResponse(
    @c_2("proxyFailed")
    val proxyFailed: Boolean,
    @c_2("proxyIdentifier")
    val proxyIdentifier: String
)
