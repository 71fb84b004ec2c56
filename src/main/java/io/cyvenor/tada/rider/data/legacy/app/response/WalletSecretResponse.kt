/*
 * Gson model holding a wallet public key and token, each possibly null.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class WalletSecretResponse(
    @SerializedName("publicKey")
    val publicKey: String?,
    @SerializedName("token")
    val token: String?,
)
