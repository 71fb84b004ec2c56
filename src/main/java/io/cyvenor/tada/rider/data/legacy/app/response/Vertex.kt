/*
 * Holds one latitude and longitude pair, read by Gson from the lat and lng keys and passed as a
 * Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Vertex(
    @SerializedName("lat") val lat : Double,
    @SerializedName("lng") val lng : Double
) : Parcelable {

    /**
     * Writes lat and then lng. createFromParcel reads two doubles in that same order, so swapping
     * either side would silently exchange the coordinates.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Vertex> {
        override fun createFromParcel(parcel: Parcel): Vertex {
            return Vertex(
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Vertex?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Vertex> = Creator()
    }

}
