/*
 * Holds a response, mapped from JSON by Gson, saying whether unread missions exist and listing
 * their ids. It is Parcelable so it can be passed between Android components.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnreadMissionResponse(
    @SerializedName("exist")
    val exist: Boolean,
    @SerializedName("unreadMissionIds")
    val unreadMissionIds: List<String>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The boolean is written as 1 or 0. createFromParcel reads values back in this same order
        // and treats any nonzero int as true.
        parcel.writeInt(if (exist) 1 else 0)
        parcel.writeStringList(unreadMissionIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UnreadMissionResponse> {
        override fun createFromParcel(parcel: Parcel): UnreadMissionResponse {
            return UnreadMissionResponse(
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<UnreadMissionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
