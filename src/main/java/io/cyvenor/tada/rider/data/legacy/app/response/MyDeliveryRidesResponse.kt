/*
 * Gson decodes a list of delivery rides plus a last flag into this Parcelable, so it can pass
 * between Android components.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class MyDeliveryRidesResponse(
    @SerializedName("content")
    val content: List<MyDeliveryRide>,
    @SerializedName("last")
    val last: Boolean
) : Parcelable
