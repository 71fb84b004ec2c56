/*
 * Gson body pairing a nullable pin with a nullable token.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class RequestPinVerificationParam(@SerializedName("pin") val pin: String?, @SerializedName("token") val token: String?)
