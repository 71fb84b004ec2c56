/*
 * Gson request body carrying a single location under the key "location".
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.common.models.LocationInfoModel

data class CalculateNewPriceParam(
    @SerializedName("location")
    val location: LocationInfoModel
)
