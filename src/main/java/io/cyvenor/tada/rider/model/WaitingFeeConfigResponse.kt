/*
 * Gson target for the waiting-fee setting: an enabled flag and an optional config.
 */
package io.cyvenor.tada.rider.model

import com.google.gson.annotations.SerializedName

data class WaitingFeeConfigResponse(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("config")
    val config: ConfigResponse? = null
)
