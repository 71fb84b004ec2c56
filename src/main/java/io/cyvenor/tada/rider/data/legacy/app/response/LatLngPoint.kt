package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

/**
 * A point the ride and product-search APIs take.
 */
data class LatLngPoint(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)
