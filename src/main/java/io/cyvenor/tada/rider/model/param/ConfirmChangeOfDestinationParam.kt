/*
 * Pairs a new destination with four Double price amounts and a price-calculation log id, read and
 * written by Gson under the exact key names given.
 */
package io.cyvenor.tada.rider.model.param

import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * The amounts stay separate fields; nothing here sums them or checks their sign or range.
 */
data class ConfirmChangeOfDestinationParam(
        @SerializedName(value = "destination")
        val destination: LocationInfoModel,
        @SerializedName(value = "ridePrice")
        val ridePrice: Double,
        @SerializedName(value = "riderSystemFee")
        val riderSystemFee: Double,
        @SerializedName(value = "additionalOptionFee")
        val additionalOptionFee: Double,
        @SerializedName(value = "discount")
        val discount: Double,
        @SerializedName(value = "priceCalculationLogId")
        val priceCalculationLogId: String)
