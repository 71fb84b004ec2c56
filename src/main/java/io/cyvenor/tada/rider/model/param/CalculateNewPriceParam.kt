/*
 * Wraps one location, which Gson serializes under the JSON key "location".
 */
package io.cyvenor.tada.rider.model.param

import io.cyvenor.tada.common.models.LocationInfoModel
import com.google.gson.annotations.SerializedName

data class CalculateNewPriceParam(
    @SerializedName("location")
    val location: LocationInfoModel
)
