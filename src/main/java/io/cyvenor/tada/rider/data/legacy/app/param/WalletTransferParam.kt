/*
 * Holds the fields of a wallet transfer request. The property userModelStr is written to JSON as
 * userModel, and the other fields keep their own names.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class WalletTransferParam(
        @SerializedName("userModel") val userModelStr: String,
        @SerializedName("region") val region: String,
        @SerializedName("amount") val amount: Double?,
        @SerializedName("currency") val currency: String?,
        @SerializedName("pin") val pin: String?,
        @SerializedName("token") val token: String?
)
