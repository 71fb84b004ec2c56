/*
 * Holds whether unread rider missions exist, plus their ids, parsed by Gson and passed as a
 * Parcelable. The flag is parcelled as 1 or 0 and the ids as a string list, in that order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UnreadRiderMissionDto (
    @SerializedName("exist") val exist : Boolean,
    @SerializedName("unreadMissionIds") val unreadMissionIds : List<String>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (exist) 1 else 0)
        dest.writeStringList(unreadMissionIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UnreadRiderMissionDto> {
        override fun createFromParcel(parcel: Parcel): UnreadRiderMissionDto {
            // createStringArrayList rebuilds the list written by writeStringList, and the !! makes
            // a null list throw here.
            return UnreadRiderMissionDto(
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<UnreadRiderMissionDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnreadRiderMissionDto> = Creator()
    }

}
