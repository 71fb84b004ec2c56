/*
 * Holds a latitude/longitude pair read from the JSON keys "lat" and "lng" and makes it Parcelable.
 * writeToParcel writes lat then lng, and Creator reads two doubles back in that same order.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LatLngModel(
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lng")
    val lng: Double = 0.0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(lat)
        dest.writeDouble(lng)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LatLngModel> {
        override fun createFromParcel(parcel: Parcel): LatLngModel {
            return LatLngModel(
                parcel.readDouble(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<LatLngModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LatLngModel> = Creator()
    }
}
