/*
 * Gson-mapped reply that pairs an exist flag with unread mission ids, without Parcelable support.
 */
package io.cyvenor.tada.rider.network.incentive.impl.response

import com.google.gson.annotations.SerializedName

data class RiderMissionUnreadResponse(
    @SerializedName("exist")
    val exist: Boolean,

    @SerializedName("unreadMissionIds")
    val unreadMissionIds: List<String>
)
