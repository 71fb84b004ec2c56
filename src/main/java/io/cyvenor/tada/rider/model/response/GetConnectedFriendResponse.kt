/*
 * Carries a friend's name parsed from JSON and moves it across a Parcel as a single string.
 * writeToParcel and Creator must stay in step.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetConnectedFriendResponse(
    @SerializedName("name") val name: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetConnectedFriendResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetConnectedFriendResponse> {
        override fun createFromParcel(parcel: Parcel): GetConnectedFriendResponse {
            // The !! throws if the parcel held a null string.
            return GetConnectedFriendResponse(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GetConnectedFriendResponse?> {
            return arrayOfNulls(size)
        }
    }
}
