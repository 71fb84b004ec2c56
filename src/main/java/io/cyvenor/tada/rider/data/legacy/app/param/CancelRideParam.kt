/*
 * Gson body for cancelling a ride; both the reason type code and the free-text reason may be null.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class CancelRideParam(
    @SerializedName("cancelReasonType")
    val cancelReasonType: Int?,
    @SerializedName("cancelReason")
    val cancelReason: String?
)
