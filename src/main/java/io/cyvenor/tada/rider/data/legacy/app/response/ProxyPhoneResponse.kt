/*
 * Gson-mapped proxy phone result: a failure flag plus an identifier string.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class ProxyPhoneResponse(
    @SerializedName("proxyFailed")
    val proxyFailed: Boolean,
    @SerializedName("proxyIdentifier")
    val proxyIdentifier: String
)
