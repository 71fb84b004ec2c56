/*
 * Wraps a list of raw Gson JSON objects sent under the "messages" key.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

data class UpdateInsiderPushParam(
    @SerializedName("messages")
    val messages: List<JsonObject>
)
