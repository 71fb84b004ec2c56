/*
 * Reports a connection state from JSON: isConnected defaults to false, and connectedAt stays
 * unparsed, nullable text.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckClutchConnectedResponse (
    @SerializedName("isConnected")
    val isConnected: Boolean =false,
    @SerializedName("connectedAt")
    val connectedAt: String?
) : Parcelable
