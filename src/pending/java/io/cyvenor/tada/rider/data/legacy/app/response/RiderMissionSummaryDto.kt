package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable
import i6.c_2
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, so timeSpans needs DateRangeDto to be parcelable
 * too. Only the image, city, timeSpans and today-span fields are nullable. Dates stay raw strings
 * and are not parsed or checked here.
 */
@Parcelize
data class RiderMissionSummaryDto(
    @c_2("id")
    val id: String,

    @c_2("missionType")
    val missionType: String,

    @c_2("title")
    val title: String,

    @c_2("summary")
    val summary: String,

    @c_2("thumbnailImage")
    val thumbnailImage: String?,

    @c_2("explicitParticipation")
    val explicitParticipation: Boolean,

    @c_2("mainImage")
    val mainImage: String?,

    @c_2("region")
    val region: String,

    @c_2("city")
    val city: String?,

    @c_2("validFrom")
    val validFrom: String,

    @c_2("validUntil")
    val validUntil: String,

    @c_2("timeSpans")
    val timeSpans: List<DateRangeDto>?,

    @c_2("totalStampCount")
    val totalStampCount: Int,

    @c_2("achievedAmount")
    val achievedAmount: Int,

    @c_2("rewardUntil")
    val rewardUntil: String,

    @c_2("createdAt")
    val createdAt: String,

    @c_2("updatedAt")
    val updatedAt: String,

    @c_2("achievedTier")
    val achievedTier: Int,

    @c_2("rewardAvailable")
    val rewardAvailable: Boolean,

    @c_2("started")
    val started: Boolean,

    @c_2("todayTimeSpanStart")
    val todayTimeSpanStart: String?,

    @c_2("todayTimeSpanEnd")
    val todayTimeSpanEnd: String?,

    @c_2("status")
    val status: String
) : Parcelable
