/*
 * Request body naming a payment method and an optional payment item, serialized by Gson.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

data class PayRideParam(
        @SerializedName("paymentMethod") val paymentMethod: String,
        @SerializedName("paymentItemUuid") val paymentItemUuid: String?
)
