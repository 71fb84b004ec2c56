/*
 * Gson body carrying beforePin, pin1, pin2 and token, all nullable, each under a JSON key equal to
 * its property name.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class RequestPinRegisterParam(@SerializedName("beforePin") val beforePin: String?, @SerializedName("pin1") val pin1: String?,
                                   @SerializedName("pin2") val pin2: String?, @SerializedName("token") val token: String?)
