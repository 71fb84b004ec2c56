/*
 * Holds three nullable float values that Gson reads from the rate, cancelRatio and acceptanceRatio
 * keys; a missing key stays null.
 */
package io.cyvenor.tada.rider.network.rate.impl.response

import com.google.gson.annotations.SerializedName

data class RateResponse(
    @field:SerializedName("rate")
    val rate: Float? = null,

    @field:SerializedName("cancelRatio")
    val cancelRatio: Float? = null,

    @field:SerializedName("acceptanceRatio")
    val acceptanceRatio: Float? = null
)
