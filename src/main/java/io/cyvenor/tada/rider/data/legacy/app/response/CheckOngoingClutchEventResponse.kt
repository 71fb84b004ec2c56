/*
 * Carries whether an ongoing event exists and a list of event type strings, decoded from JSON by
 * Gson and made Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckOngoingClutchEventResponse(@SerializedName("isExistOngoingEvent") val isExistOngoingEvent: Boolean,
                                           @SerializedName("eventTypes") val eventTypes: List<String>) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Parcel has no boolean write here, so the flag is stored as 1 or 0; the creator treats
        // any non-zero int as true.
        writeInt(if (isExistOngoingEvent) 1 else 0)
        writeStringList(eventTypes)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckOngoingClutchEventResponse> {
            override fun createFromParcel(parcel: Parcel) =
                    CheckOngoingClutchEventResponse(parcel.readInt() != 0, parcel.createStringArrayList()!!)
            override fun newArray(size: Int) = arrayOfNulls<CheckOngoingClutchEventResponse>(size)
        }
    }
}
