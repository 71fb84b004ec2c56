/*
 * A Gson model of a config reply: an enabled switch, a period in milliseconds with an amount, a
 * cancellation fee, and lists of allowed ride and fare type codes.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class ConfigResponse (
        @SerializedName("enabled")
        val enabled: Boolean,
        @SerializedName("periodMillis")
        val periodMillis: Int,
        @SerializedName("periodAmount")
        val periodAmount: Double,
        @SerializedName("cancellationFeeAmount")
        val cancellationFeeAmount: Double,
        @SerializedName("allowedRideType")
        val allowedRideType: List<Int>,
        @SerializedName("allowedFareType")
        val allowedFareType: List<Int>
)
