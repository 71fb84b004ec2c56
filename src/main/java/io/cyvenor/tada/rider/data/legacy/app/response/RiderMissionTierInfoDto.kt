/*
 * Describes one reward tier of a mission, mapped from JSON by Gson and written to a Parcel field
 * by field. writeToParcel and createFromParcel share one fixed order: id, tier, two flags, two
 * counts, then five strings. Strings go through writeString, which accepts null, so the nullable
 * image and reveal fields round-trip without separate markers, while the required strings are
 * asserted non-null on read.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RiderMissionTierInfoDto(
    @SerializedName(value = "id")
    val id: String,

    @SerializedName(value = "tier")
    val tier: Int,

    @SerializedName(value = "achieved")
    val achieved: Boolean,

    @SerializedName(value = "rewarded")
    val rewarded: Boolean,

    @SerializedName(value = "targetAmount")
    val targetAmount: Int,

    @SerializedName(value = "inventoryCount")
    val inventoryCount: Int,

    @SerializedName(value = "rewardType")
    val rewardType: String,

    @SerializedName(value = "rewardImage")
    val rewardImage: String?,

    @SerializedName(value = "revealFrom")
    val revealFrom: String?,

    @SerializedName(value = "rewardTitle")
    val rewardTitle: String,

    @SerializedName(value = "rewardDescription")
    val rewardDescription: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(tier)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (achieved) 1 else 0)
        parcel.writeInt(if (rewarded) 1 else 0)
        parcel.writeInt(targetAmount)
        parcel.writeInt(inventoryCount)
        parcel.writeString(rewardType)
        // writeString records null directly, so rewardImage and revealFrom need no presence
        // marker, unlike the nullable ints in the paging DTO.
        parcel.writeString(rewardImage)
        parcel.writeString(revealFrom)
        parcel.writeString(rewardTitle)
        parcel.writeString(rewardDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RiderMissionTierInfoDto> {
        override fun createFromParcel(parcel: Parcel): RiderMissionTierInfoDto {
            return RiderMissionTierInfoDto(
                id = parcel.readString()!!,
                tier = parcel.readInt(),
                achieved = parcel.readInt() != 0,
                rewarded = parcel.readInt() != 0,
                targetAmount = parcel.readInt(),
                inventoryCount = parcel.readInt(),
                rewardType = parcel.readString()!!,
                rewardImage = parcel.readString(),
                revealFrom = parcel.readString(),
                rewardTitle = parcel.readString()!!,
                rewardDescription = parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the platform then fills
         * with objects from createFromParcel.
         */
        override fun newArray(size: Int): Array<RiderMissionTierInfoDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RiderMissionTierInfoDto> = Creator()
    }
}
