/*
 * Reports whether unread missions exist, along with their ids. It parcels the flag as an Int,
 * where nonzero means true, followed by the id list written with writeStringList.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnreadRiderMissionDto(
    @SerializedName("exist")
    val exist: Boolean,

    @SerializedName("unreadMissionIds")
    val unreadMissionIds: List<String>
) : Parcelable {

    /**
     * createStringArrayList reads back the list that writeStringList wrote. The !! throws
     * NullPointerException if it yields null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (exist) 1 else 0)
        writeStringList(unreadMissionIds)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnreadRiderMissionDto> = object : Parcelable.Creator<UnreadRiderMissionDto> {
            override fun createFromParcel(parcel: Parcel): UnreadRiderMissionDto = UnreadRiderMissionDto(parcel)
            override fun newArray(size: Int): Array<UnreadRiderMissionDto?> = arrayOfNulls(size)
        }
    }
}
