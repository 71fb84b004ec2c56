/*
 * Carries a chat channel's ride id and URL, which Gson fills from the JSON keys name and
 * channel_url, and parcels them as two strings in a fixed order.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendBirdChannel(
    @SerializedName("name") val rideId: String,
    @SerializedName("channel_url") val chatUrl: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rideId)
        out.writeString(chatUrl)
    }

    companion object CREATOR : Parcelable.Creator<SendBirdChannel> {
        override fun createFromParcel(parcel: Parcel): SendBirdChannel {
            // SendBirdDataModel also calls this to read the same pair from the middle of its own
            // parcel.
            return SendBirdChannel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SendBirdChannel?> {
            return arrayOfNulls(size)
        }
    }
}
