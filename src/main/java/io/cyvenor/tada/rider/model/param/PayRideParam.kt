/*
 * Serialized by Gson, where paymentMethod is always present and paymentItemUuid may be null.
 */
package io.cyvenor.tada.rider.model.param

import com.google.gson.annotations.SerializedName

data class PayRideParam(
        @SerializedName(value = "paymentMethod")
        val paymentMethod: String,
        @SerializedName(value = "paymentItemUuid")
        val paymentItemUuid: String?
)
