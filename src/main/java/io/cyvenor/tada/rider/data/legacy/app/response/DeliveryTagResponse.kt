/*
 * Holds one page of ParcelType items read by Gson, along with the first, last and empty flags the
 * response sends.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import com.google.gson.annotations.SerializedName

data class DeliveryTagResponse(
    @SerializedName("content")
    val content: List<ParcelType>,
    @SerializedName("first")
    val first: Boolean,
    @SerializedName("last")
    val last: Boolean,
    @SerializedName("empty")
    val empty: Boolean

)
