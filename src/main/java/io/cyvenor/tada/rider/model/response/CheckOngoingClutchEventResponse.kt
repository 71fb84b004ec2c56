/*
 * Holds the server's answer on whether an ongoing event exists and which event types apply, filled
 * by Gson through the serialized names and passed between Android components as a Parcel.
 * writeToParcel writes the flag as an int and then the string list, and CREATOR reads them back in
 * that order.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckOngoingClutchEventResponse(
    @SerializedName("isExistOngoingEvent")
    val isExistOngoingEvent: Boolean,
    @SerializedName("eventTypes")
    val eventTypes: List<String>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckOngoingClutchEventResponse> = object : Parcelable.Creator<CheckOngoingClutchEventResponse> {
            override fun createFromParcel(source: Parcel): CheckOngoingClutchEventResponse = CheckOngoingClutchEventResponse(
                    source.readInt() != 0,
                    source.createStringArrayList()!!
            )

            override fun newArray(size: Int): Array<CheckOngoingClutchEventResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (isExistOngoingEvent) 1 else 0).toInt())
        dest.writeStringList(eventTypes)
    }
}
