/*
 * Gson-mapped response saying whether unread missions exist and listing their ids, parcelable for
 * Bundles.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class UnreadMissionResponse(
    @SerializedName("exist")
    val exist: Boolean,
    @SerializedName("unreadMissionIds")
    val unreadMissionIds: List<String>
) : Parcelable
