/*
 * Parcelable channel reference where the JSON field "name" fills rideId and "channel_url" fills
 * chatUrl.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SendBirdChannel(
        @SerializedName("name")
        val rideId : String,
        @SerializedName("channel_url")
        val chatUrl : String): android.os.Parcelable
