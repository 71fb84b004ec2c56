package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

/**
 * One reward tier of a mission. The parcel holds the fields in declared order.
 */
data class RiderMissionTierInfoDto(
    @c_2(value = "id")
    val id: String,

    @c_2(value = "tier")
    val tier: Int,

    @c_2(value = "achieved")
    val achieved: Boolean,

    @c_2(value = "rewarded")
    val rewarded: Boolean,

    @c_2(value = "targetAmount")
    val targetAmount: Int,

    @c_2(value = "inventoryCount")
    val inventoryCount: Int,

    @c_2(value = "rewardType")
    val rewardType: String,

    @c_2(value = "rewardImage")
    val rewardImage: String?,

    @c_2(value = "revealFrom")
    val revealFrom: String?,

    @c_2(value = "rewardTitle")
    val rewardTitle: String,

    @c_2(value = "rewardDescription")
    val rewardDescription: String
) : Parcelable {

    /**
     * The parcel carries no field names, so this order must match createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Non-null strings are read back with !!, so a null here throws on read.
        parcel.writeString(id)
        parcel.writeInt(tier)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (achieved) 1 else 0)
        parcel.writeInt(if (rewarded) 1 else 0)
        parcel.writeInt(targetAmount)
        parcel.writeInt(inventoryCount)
        parcel.writeString(rewardType)
        // rewardImage and revealFrom may be null. readString returns them as null.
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

        override fun newArray(size: Int): Array<RiderMissionTierInfoDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RiderMissionTierInfoDto> = Creator()
    }
}
