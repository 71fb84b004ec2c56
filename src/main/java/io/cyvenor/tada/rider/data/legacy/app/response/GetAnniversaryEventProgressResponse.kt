/*
 * Holds an anniversary event's finished count and an optional friend name from JSON. It passes
 * them through a Parcel, writing the count before the name and reading them back in that same
 * order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAnniversaryEventProgressResponse(
    @field:SerializedName("finishedCount")
    val finishedCount: Int,
    @field:SerializedName("connectedFriendName")
    val connectedFriendName: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(finishedCount)
            // A null name is written as a null string and comes back as null from readString, so
            // no default value is needed.
            writeString(connectedFriendName)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetAnniversaryEventProgressResponse> {
        override fun createFromParcel(parcel: Parcel): GetAnniversaryEventProgressResponse {
            return GetAnniversaryEventProgressResponse(
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetAnniversaryEventProgressResponse?> {
            return arrayOfNulls(size)
        }
    }
}
