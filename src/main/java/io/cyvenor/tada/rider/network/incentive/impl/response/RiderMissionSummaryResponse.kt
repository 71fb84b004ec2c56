/*
 * Holds one mission summary as Gson maps it from JSON keys, and flattens it into an Android Parcel
 * and back. writeToParcel and Creator.createFromParcel walk the fields in one fixed order. Strings
 * go through writeString/readString, and booleans are sent as 0/1 ints. The optional timeSpans
 * list is sent as a presence int, then a count, then each DateRangeResponse in turn. Any
 * reordering on one side must be mirrored on the other.
 */
package io.cyvenor.tada.rider.network.incentive.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RiderMissionSummaryResponse(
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
    val timeSpans: List<DateRangeResponse>?,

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

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RiderMissionSummaryResponse> = Creator()
    }

    class Creator : Parcelable.Creator<RiderMissionSummaryResponse> {
        override fun createFromParcel(parcel: Parcel): RiderMissionSummaryResponse {
            // Non-null String fields use !!, so a null in one of their string slots throws
            // NullPointerException here instead of building the object. Nullable fields such as
            // thumbnailImage, mainImage, city and the todayTimeSpan pair keep null as read.
            return RiderMissionSummaryResponse(
                id = parcel.readString()!!,
                missionType = parcel.readString()!!,
                title = parcel.readString()!!,
                summary = parcel.readString()!!,
                thumbnailImage = parcel.readString(),
                explicitParticipation = parcel.readInt() != 0,
                mainImage = parcel.readString(),
                region = parcel.readString()!!,
                city = parcel.readString(),
                validFrom = parcel.readString()!!,
                validUntil = parcel.readString()!!,
                timeSpans = if (parcel.readInt() != 0) {
                    // Reads the count, then creates that many DateRangeResponse items, each
                    // reading its own fields from the parcel. For example, marker 1 and count 2
                    // give two items, while marker 0 gives null rather than an empty list.
                    arrayListOf<DateRangeResponse>().apply {
                        repeat(parcel.readInt()) {
                            add(DateRangeResponse.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                totalStampCount = parcel.readInt(),
                achievedAmount = parcel.readInt(),
                rewardUntil = parcel.readString()!!,
                createdAt = parcel.readString()!!,
                updatedAt = parcel.readString()!!,
                achievedTier = parcel.readInt(),
                rewardAvailable = parcel.readInt() != 0,
                started = parcel.readInt() != 0,
                todayTimeSpanStart = parcel.readString(),
                todayTimeSpanEnd = parcel.readString(),
                status = parcel.readString()!!
            )
        }

        /**
         * Returns the sized, null-filled array that Parcelable.Creator requires for arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<RiderMissionSummaryResponse?> =
            arrayOfNulls(size)
    }

    override fun describeContents() = 0

    // Parcel stores no field names, so this order must match createFromParcel exactly. Moving one
    // write shifts every later read into the wrong slot.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(missionType)
            writeString(title)
            writeString(summary)
            writeString(thumbnailImage)
            writeInt(if (explicitParticipation) 1 else 0)
            writeString(mainImage)
            writeString(region)
            writeString(city)
            writeString(validFrom)
            writeString(validUntil)

            // Presence flag, then size and items
            if (timeSpans == null) {
                // A null list and an empty list stay distinct. Null writes only 0, while an empty
                // list writes 1 and then a count of 0, and the reader restores each as it was
                // written.
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(timeSpans.size)
                timeSpans.forEach { it.writeToParcel(this, flags) }
            }

            writeInt(totalStampCount)
            writeInt(achievedAmount)
            writeString(rewardUntil)
            writeString(createdAt)
            writeString(updatedAt)
            writeInt(achievedTier)
            // Booleans are sent as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (rewardAvailable) 1 else 0)
            writeInt(if (started) 1 else 0)
            writeString(todayTimeSpanStart)
            writeString(todayTimeSpanEnd)
            writeString(status)
        }
    }
}
