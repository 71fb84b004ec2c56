/*
 * Holds an optional cancel reason code and reason text for Gson.
 */
package io.cyvenor.tada.rider.model.param

import com.google.gson.annotations.SerializedName

data class CancelRideParam(

    @SerializedName("cancelReasonType")
    val cancelReasonType: Int?,

    @SerializedName("cancelReason")
    val cancelReason: String?
)
