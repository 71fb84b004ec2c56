/*
 * Gson model of waiting-fee settings: an enabled flag and an optional nested ConfigResponse.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class WaitingFeeConfigResponse(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("config")
    val config: ConfigResponse? = null
)
