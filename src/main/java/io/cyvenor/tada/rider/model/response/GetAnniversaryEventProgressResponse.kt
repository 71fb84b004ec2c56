/*
 * Holds the anniversary event progress, a finished count and an optional connected friend name,
 * read from JSON. It is made Parcelable by writing the int and then the string, and reading them
 * back in that order.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAnniversaryEventProgressResponse(
    @field:SerializedName("finishedCount") val finishedCount: Int,
    @field:SerializedName("connectedFriendName") val connectedFriendName: String?
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(finishedCount)
        // A missing friend name is written as null and reads back as null.
        dest.writeString(connectedFriendName)
    }

    class Creator : Parcelable.Creator<GetAnniversaryEventProgressResponse> {
        override fun createFromParcel(source: Parcel): GetAnniversaryEventProgressResponse = GetAnniversaryEventProgressResponse(source)
        override fun newArray(size: Int): Array<GetAnniversaryEventProgressResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAnniversaryEventProgressResponse> = Creator()
    }
}
