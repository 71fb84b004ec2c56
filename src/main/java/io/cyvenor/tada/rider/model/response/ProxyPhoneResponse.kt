/*
 * Gson-mapped result of a proxy phone request, holding a failure flag and an identifier.
 */
package io.cyvenor.tada.rider.model.response

import com.google.gson.annotations.SerializedName

data class ProxyPhoneResponse(
    @SerializedName("proxyFailed")
    val proxyFailed: Boolean,
    @SerializedName("proxyIdentifier")
    val proxyIdentifier: String
)
