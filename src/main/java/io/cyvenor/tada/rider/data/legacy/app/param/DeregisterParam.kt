/*
 * Wraps an optional imei string for deregistration. Gson serializes it under "imei", and it
 * parcels as a single nullable string.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeregisterParam(
    @SerializedName("imei")
    val imei: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so an absent value comes back as null from readString.
        dest.writeString(imei)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeregisterParam> {
        override fun createFromParcel(parcel: Parcel) = DeregisterParam(
            imei = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DeregisterParam>(size)
    }
}
