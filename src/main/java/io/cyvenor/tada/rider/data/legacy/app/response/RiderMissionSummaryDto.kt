/*
 * Holds one mission summary as read from a JSON payload, with each property bound to the JSON key
 * given in its SerializedName annotation so that property names can be changed without breaking
 * parsing. The Parcelize plugin generates the Parcelable code, so the whole object can be passed
 * through a Bundle or Intent.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Nullable types mark the fields the payload may omit, such as images, city, time spans and
 * today's span bounds. The generated Parcelable code writes every constructor property, so
 * DateRangeDto must itself be parcelable.
 */
@Parcelize
data class RiderMissionSummaryDto(
    @SerializedName("id")
    val id: String,

    @SerializedName("missionType")
    val missionType: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("summary")
    val summary: String,

    @SerializedName("thumbnailImage")
    val thumbnailImage: String?,

    @SerializedName("explicitParticipation")
    val explicitParticipation: Boolean,

    @SerializedName("mainImage")
    val mainImage: String?,

    @SerializedName("region")
    val region: String,

    @SerializedName("city")
    val city: String?,

    @SerializedName("validFrom")
    val validFrom: String,

    @SerializedName("validUntil")
    val validUntil: String,

    @SerializedName("timeSpans")
    val timeSpans: List<DateRangeDto>?,

    @SerializedName("totalStampCount")
    val totalStampCount: Int,

    @SerializedName("achievedAmount")
    val achievedAmount: Int,

    @SerializedName("rewardUntil")
    val rewardUntil: String,

    @SerializedName("createdAt")
    val createdAt: String,

    @SerializedName("updatedAt")
    val updatedAt: String,

    @SerializedName("achievedTier")
    val achievedTier: Int,

    @SerializedName("rewardAvailable")
    val rewardAvailable: Boolean,

    @SerializedName("started")
    val started: Boolean,

    @SerializedName("todayTimeSpanStart")
    val todayTimeSpanStart: String?,

    @SerializedName("todayTimeSpanEnd")
    val todayTimeSpanEnd: String?,

    @SerializedName("status")
    val status: String
) : Parcelable
