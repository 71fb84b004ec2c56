/*
 * Holds one rider mission as Gson maps it from the JSON keys in the annotations, and lets it be
 * passed between Android components as a Parcel. writeToParcel and Creator.createFromParcel must
 * stay in lockstep: fields go out and come back in constructor order, booleans as ints, nullable
 * lists as a presence flag then a size and items, and nested items through their own Parcelable
 * code. Any added, removed or reordered property needs the same change on both sides, or every
 * later read is shifted.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Properties without a question mark are read back with !!, so a null written for any of them
 * makes createFromParcel throw.
 */
data class RiderMissionDto(
    @SerializedName("id") val id: String,
    @SerializedName("missionType") val missionType: String,
    @SerializedName("title") val title: String,
    @SerializedName("summary") val summary: String,
    @SerializedName("thumbnailImage") val thumbnailImage: String?,
    @SerializedName("mainImage") val mainImage: String?,
    @SerializedName("description") val description: String,
    @SerializedName("explicitParticipation") val explicitParticipation: Boolean,
    @SerializedName("termsAndConditions") val termsAndConditions: String,
    @SerializedName("region") val region: String,
    @SerializedName("city") val city: String?,
    @SerializedName("validFrom") val validFrom: String,
    @SerializedName("validUntil") val validUntil: String,
    @SerializedName("timeSpans") val timeSpans: List<DateRangeDto>?,
    @SerializedName("polygonInfos") val polygonInfos: List<PolygonInfoDto>?,
    @SerializedName("totalStampCount") val totalStampCount: Int,
    @SerializedName("rewardUntil") val rewardUntil: String,
    @SerializedName("rewardAvailable") val rewardAvailable: Boolean,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("updatedAt") val updatedAt: String,
    @SerializedName("achievedTier") val achievedTier: Int,
    @SerializedName("achievedAmount") val achievedAmount: Int,
    @SerializedName("started") val started: Boolean,
    @SerializedName("tierInfos") val tierInfos: List<RiderMissionTierInfoDto>,
    @SerializedName("todayTimeSpanStart") val todayTimeSpanStart: String?,
    @SerializedName("todayTimeSpanEnd") val todayTimeSpanEnd: String?,
    @SerializedName("status") val status: String,
) : Parcelable {

    // Zero declares that the flattened data holds no special objects such as file descriptors.
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(missionType)
        dest.writeString(title)
        dest.writeString(summary)
        dest.writeString(thumbnailImage)
        dest.writeString(mainImage)
        dest.writeString(description)
        // Booleans travel as 1 or 0, and the reader turns any nonzero int back into true.
        dest.writeInt(if (explicitParticipation) 1 else 0)
        dest.writeString(termsAndConditions)
        dest.writeString(region)
        dest.writeString(city)
        dest.writeString(validFrom)
        dest.writeString(validUntil)
        // The leading flag separates null from empty: null writes just 0, while an empty list
        // writes 1 then size 0, so both survive the round trip.
        if (timeSpans == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size is written before the items so the reader knows how many nested records to
            // consume.
            dest.writeInt(timeSpans.size)
            timeSpans.forEach { time ->
                time.writeToParcel(dest, flags)
            }
        }
        if (polygonInfos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(polygonInfos.size)
            polygonInfos.forEach { info ->
                info.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(totalStampCount)
        dest.writeString(rewardUntil)
        dest.writeInt(if (rewardAvailable) 1 else 0)
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeInt(achievedTier)
        dest.writeInt(achievedAmount)
        dest.writeInt(if (started) 1 else 0)
        // tierInfos is non-null, so unlike the two lists above it gets no presence flag, only a
        // size.
        dest.writeInt(tierInfos.size)
        tierInfos.forEach { info ->
            info.writeToParcel(dest, flags)
        }
        dest.writeString(todayTimeSpanStart)
        dest.writeString(todayTimeSpanEnd)
        dest.writeString(status)
    }

    // Each argument reads the next value from the parcel, so argument order here must match the
    // write order in writeToParcel exactly.
    class Creator : Parcelable.Creator<RiderMissionDto> {
        override fun createFromParcel(parcel: Parcel): RiderMissionDto {
            return RiderMissionDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else {
                    // For two time spans the parcel holds 1, 2, then two encoded ranges; the flag
                    // check has consumed the 1, this reads 2, and the loop decodes two items.
                    val size = parcel.readInt()
                    ArrayList<DateRangeDto>(size).apply {
                        repeat(size) {
                            this@apply.add(DateRangeDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<PolygonInfoDto>(size).apply {
                        repeat(size) {
                            this@apply.add(PolygonInfoDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                run {
                    val size = parcel.readInt()
                    ArrayList<RiderMissionTierInfoDto>(size).apply {
                        repeat(size) {
                            this@apply.add(RiderMissionTierInfoDto.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        /**
         * Used by the platform to allocate typed arrays of this class, all entries initially null.
         */
        override fun newArray(size: Int): Array<RiderMissionDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RiderMissionDto> = Creator()
    }
}
