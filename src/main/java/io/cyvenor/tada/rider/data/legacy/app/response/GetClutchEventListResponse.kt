/*
 * Holds one clutch event as parsed by Gson, with its four milestone timestamps kept as strings and
 * made Parcelable through Parcelize. On each read, remainingTime parses those timestamps with
 * String.toDateTime, compares them with the current time and reports how long is left until the
 * next milestone, in which unit.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

@Parcelize
data class GetClutchEventListResponse(
    @SerializedName("claimType")
    val claimType: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("eventStartAt")
    val eventStartAt: String,
    @SerializedName("eventEndAt")
    val eventEndAt: String,
    @SerializedName("claimStartAt")
    val claimStartAt: String,
    @SerializedName("claimEndAt")
    val claimEndAt: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("alias")
    val alias: String,
    @SerializedName("rewardMethodDescription")
    val rewardMethodDescription: List<String>,
    @SerializedName("detailPageUrl")
    val detailPageUrl: String): Parcelable {

    // The first milestone not yet passed decides the remaining type (by its index).
    val remainingTime: RemainingTime?
        get() {
            val now = DateTime(System.currentTimeMillis())
            // The list order matters because the index (0 to 3) goes to RemainingType.fromValue.
            // An unparseable string falls back to a time taken after now, so it reads as not yet
            // passed.
            listOf(eventStartAt, eventEndAt, claimStartAt, claimEndAt)
                .map { it.toDateTime() }
                .forEachIndexed { index, dateTime ->
                    if (now <= dateTime) {
                        return RemainingType.fromValue(index)
                            .let { type ->
                                val minutes = (dateTime.millis - now.millis).toMinutes()
                                // Whole minutes pick the unit, and division truncates: 45 minutes
                                // gives Min 45, 90 gives Hour 1, and 3000 gives Day 2.
                                when {
                                    minutes < 60 -> RemainingTime(type, TimeType.Min, minutes)
                                    minutes < 1440 -> RemainingTime(type, TimeType.Hour, minutes.toHours())
                                    else -> RemainingTime(type, TimeType.Day, minutes.toDays())
                                }
                            }
                    }
                }
            // Reached only when every milestone, claimEndAt included, lies in the past.
            return null
        }
}
