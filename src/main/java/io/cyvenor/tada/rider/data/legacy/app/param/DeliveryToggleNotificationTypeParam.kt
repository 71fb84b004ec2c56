/*
 * Gson request body that switches one integer notification type on or off.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class DeliveryToggleNotificationTypeParam(
    @SerializedName("type")
    val type: Int,
    @SerializedName("toggle")
    val toggle: Boolean,
)
