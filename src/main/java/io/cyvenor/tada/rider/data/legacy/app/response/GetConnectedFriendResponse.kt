/*
 * Holds a connected friend's name, parsed by Gson and made Parcelable through Parcelize.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class GetConnectedFriendResponse(
    @SerializedName("name")
    val name: String): Parcelable
