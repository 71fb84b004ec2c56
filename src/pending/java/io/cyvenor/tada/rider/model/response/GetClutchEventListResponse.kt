package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable

import md.c_2

import org.joda.time.DateTime

import util.milliSecondsToMinutes
import util.toDateTime
import util.toDays
import util.toHour

data class GetClutchEventListResponse(
    @c_2("claimType") val claimType: String,
    @c_2("id") val id: String,
    @c_2("eventStartAt") val eventStartAt: String,
    @c_2("eventEndAt") val eventEndAt: String,
    @c_2("claimStartAt") val claimStartAt: String,
    @c_2("claimEndAt") val claimEndAt: String,
    @c_2("title") val title: String,
    @c_2("subTitle") val subTitle: String,
    @c_2("currency") val currency: String,
    @c_2("alias") val alias: String,
    @c_2("rewardMethodDescription") val rewardMethodDescription: List<String>,
    @c_2("detailPageUrl") val detailPageUrl: String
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
                    // The position in this list is the index passed to fromValue, so reordering
                    // the four boundaries changes which RemainingType is reported. A boundary
                    // equal to now still counts as ahead and gives 0 minutes.
                    return@let RemainingType.fromValue(index).let { remainingType ->
                        val remainingMinutes =
                            (dateTime.millis - now.millis).milliSecondsToMinutes()

                        // Under 60 minutes the value is shown in minutes, and under 1440 (one day)
                        // in hours. So 90 minutes goes to the Hour branch, and 3000 minutes goes
                        // to Day.
                        if (remainingMinutes < 60) {
                            RemainingTime(remainingType, TimeType.Min, remainingMinutes)
                        } else if (remainingMinutes < 1440) {
                            RemainingTime(
                                remainingType,
                                TimeType.Hour,
                                remainingMinutes.toHour()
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

            return@let null
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetClutchEventListResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetClutchEventListResponse> {
        override fun createFromParcel(parcel: Parcel): GetClutchEventListResponse {
            // Fields are read in the exact order writeToParcel writes them. Each !! throws if the
            // parcel yields null for that slot.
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

        override fun newArray(size: Int): Array<GetClutchEventListResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order must mirror createFromParcel field by field. Any field added here needs a
     * matching read at the same position.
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
        // Written with writeStringList so that createStringArrayList can read it back as a list of
        // strings.
        parcel.writeStringList(rewardMethodDescription)
        parcel.writeString(detailPageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }
}
