/*
 * Holds a region with an optional id, name and country details read from JSON, and moves it
 * through a Parcel. Every field may be null. The id gets a presence flag before its long, while
 * the four strings are written directly because Parcel strings can carry null.
 */
package io.cyvenor.tada.rider.network.users.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class RegionResponse(

    @SerializedName("id") val id: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("cityCode") val cityCode: String? = null
) : Parcelable {

    // The id is preceded by an int flag: 0 for null, 1 when the value follows.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: id 7 writes 1 and then 7, and the reader finds the flag nonzero and reads the
        // long. A null id writes only 0.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        parcel.writeString(name)
        parcel.writeString(country)
        parcel.writeString(countryCode)
        parcel.writeString(cityCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RegionResponse> {
        override fun createFromParcel(parcel: Parcel): RegionResponse {
            // Arguments are read left to right in the order they were written, so moving a field
            // in one method without the other misaligns all later reads.
            return RegionResponse(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RegionResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegionResponse> = Creator()
    }
}
