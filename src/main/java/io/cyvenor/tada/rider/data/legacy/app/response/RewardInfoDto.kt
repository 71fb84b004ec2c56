/*
 * Holds one reward entry that Gson maps from JSON by the serialized names, and makes it Parcelable
 * so it can travel between Android components. writeToParcel and CREATOR.createFromParcel share an
 * implicit layout, so they must use the same field order and types.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RewardInfoDto(
    @SerializedName("tier")
    val tier: Int,
    @SerializedName("code")
    val code: String?,
    @SerializedName("rewardType")
    val rewardType: String,
    @SerializedName("rewardImage")
    val rewardImage: String?,
    @SerializedName("rewardTitle")
    val rewardTitle: String,
    @SerializedName("rewardDescription")
    val rewardDescription: String,
    @SerializedName("inventoryCount")
    val inventoryCount: Int,
    @SerializedName("rewardedCount")
    val rewardedCount: Int
) : Parcelable {

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in this exact
     * sequence, so any reorder or new field must change both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(tier)
        dest.writeString(code)
        dest.writeString(rewardType)
        dest.writeString(rewardImage)
        dest.writeString(rewardTitle)
        dest.writeString(rewardDescription)
        dest.writeInt(inventoryCount)
        dest.writeInt(rewardedCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardInfoDto> {
        /**
         * The non-null assertions mean a parcel carrying null for rewardType, rewardTitle or
         * rewardDescription throws here, while code and rewardImage may read back as null.
         */
        override fun createFromParcel(parcel: Parcel): RewardInfoDto {
            return RewardInfoDto(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RewardInfoDto?> {
            return arrayOfNulls(size)
        }
    }
}
