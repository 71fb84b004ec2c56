/*
 * Holds one event entry parsed by Gson, with four boundary timestamps kept as strings, and works
 * out how long remains until the next boundary that has not passed. remainingTime parses the four
 * strings in a fixed order, takes the first that is not yet past, and scales the gap into minutes,
 * hours or days. Parcelable support writes the twelve fields in declaration order, and Creator
 * reads them back in that same order, so the two lists must always change together.
 */
package io.cyvenor.tada.rider.model.response

import io.cyvenor.tada.rider.data.legacy.app.response.RemainingTime
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import io.cyvenor.tada.rider.data.legacy.app.response.TimeType

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

import io.cyvenor.tada.rider.data.legacy.app.response.toMinutes
import io.cyvenor.tada.rider.data.legacy.app.response.toDateTime
import io.cyvenor.tada.rider.data.legacy.app.response.toDays
import io.cyvenor.tada.rider.data.legacy.app.response.toHours

data class GetClutchEventListResponse(
    @SerializedName("claimType") val claimType: String,
    @SerializedName("id") val id: String,
    @SerializedName("eventStartAt") val eventStartAt: String,
    @SerializedName("eventEndAt") val eventEndAt: String,
    @SerializedName("claimStartAt") val claimStartAt: String,
    @SerializedName("claimEndAt") val claimEndAt: String,
    @SerializedName("title") val title: String,
    @SerializedName("subTitle") val subTitle: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("alias") val alias: String,
    @SerializedName("rewardMethodDescription") val rewardMethodDescription: List<String>,
    @SerializedName("detailPageUrl") val detailPageUrl: String
) : Parcelable {
    // Time left until the first of the event/claim boundaries that has not passed yet, or null if all have passed.
    val remainingTime: RemainingTime?
        get() = DateTime(System.currentTimeMillis()).let { now ->
            listOf(
                eventStartAt,
                eventEndAt,
                claimStartAt,
                claimEndAt
            ).map { it.toDateTime() }.forEachIndexed { index, dateTime ->
                if (now <= dateTime) {
                    // The list position becomes the RemainingType, so reordering the list changes
                    // its meaning; return@let leaves the whole let from inside forEachIndexed, so
                    // later boundaries are not checked. Example: if eventStartAt has passed but
                    // eventEndAt has not, index 1 is chosen.
                    return@let RemainingType.fromValue(index).let { remainingType ->
                        val remainingMinutes =
                            (dateTime.millis - now.millis).toMinutes()

                        // Below 60 minutes the value stays in minutes, below 1440 (one day) it is
                        // converted by toHours(), otherwise by toDays(); for example, a 90-minute
                        // gap gives TimeType.Hour.
                        if (remainingMinutes < 60) {
                            RemainingTime(remainingType, TimeType.Min, remainingMinutes)
                        } else if (remainingMinutes < 1440) {
                            RemainingTime(
                                remainingType,
                                TimeType.Hour,
                                remainingMinutes.toHours()
                            )
                        } else {
                            RemainingTime(
                                remainingType,
                                TimeType.Day,
                                remainingMinutes.toDays()
                            )
                        }
                    }
                }
            }

            // Reached only when every boundary is earlier than now.
            return@let null
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetClutchEventListResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetClutchEventListResponse> {
        override fun createFromParcel(parcel: Parcel): GetClutchEventListResponse {
            // Reads the fields in exactly the order writeToParcel wrote them; each !! throws if a
            // null string comes back.
            return GetClutchEventListResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!
            )
        }

        /**
         * Returns an empty array of the requested size, which the framework fills when it
         * unparcels arrays.
         */
        override fun newArray(size: Int): Array<GetClutchEventListResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order must match createFromParcel; the list goes through writeStringList and is
     * read back with createStringArrayList.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(claimType)
        parcel.writeString(id)
        parcel.writeString(eventStartAt)
        parcel.writeString(eventEndAt)
        parcel.writeString(claimStartAt)
        parcel.writeString(claimEndAt)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(currency)
        parcel.writeString(alias)
        parcel.writeStringList(rewardMethodDescription)
        parcel.writeString(detailPageUrl)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
