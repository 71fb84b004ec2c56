/*
 * Describes a confirmed change of destination: the new destination, its price parts and the
 * priceCalculationLogId tied to them, serialized under SerializedName keys.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * No property has a default value, so every price part must be supplied, even when it is zero.
 */
data class ConfirmChangeOfDestinationParam(
    @SerializedName("destination")
    val destination: LocationInfoModel,
    @SerializedName("ridePrice")
    val ridePrice: Double,
    @SerializedName("riderSystemFee")
    val riderSystemFee: Double,
    @SerializedName("additionalOptionFee")
    val additionalOptionFee: Double,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("priceCalculationLogId")
    val priceCalculationLogId: String
)
