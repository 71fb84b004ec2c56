/*
 * Carries a configuration payload that Gson deserializes, with each property bound to the JSON key
 * named in its SerializedName annotation. It has no logic of its own.
 */
package io.cyvenor.tada.rider.model

import com.google.gson.annotations.SerializedName

data class ConfigResponse(
    @SerializedName("enabled") val enabled: Boolean,
    @SerializedName("periodMillis") val periodMillis: Int,
    @SerializedName("periodAmount") val periodAmount: Double,
    @SerializedName("cancellationFeeAmount") val cancellationFeeAmount: Double,
    @SerializedName("allowedRideType") val allowedRideType: List<Int>,
    @SerializedName("allowedFareType") val allowedFareType: List<Int>
)
