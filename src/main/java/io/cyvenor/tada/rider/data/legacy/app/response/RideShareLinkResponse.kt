/*
 * Carries a ride share link response's message, url and urlId, mapped from JSON keys by Gson.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class RideShareLinkResponse(
    @SerializedName("message")
    val message: String,

    @SerializedName("url")
    val url: String,

    @SerializedName("urlId")
    val urlId: String
)
