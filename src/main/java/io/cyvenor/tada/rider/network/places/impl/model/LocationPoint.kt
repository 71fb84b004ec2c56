/*
 * Stores a latitude and longitude pair that Gson reads from JSON, and writes it to a Parcel as two
 * raw doubles. The creator reads latitude then longitude, in the same order they were written.
 * PlaceApiDto and SubPlaceApiDto call these methods directly to put a point inside their own
 * parcel, with no class name or null flag.
 */
package io.cyvenor.tada.rider.network.places.impl.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LocationPoint(
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
): Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object CREATOR: Parcelable.Creator<LocationPoint> {
        override fun createFromParcel(dest: Parcel): LocationPoint {
            val latitude = dest.readDouble()
            val longitude = dest.readDouble()
            return LocationPoint(latitude, longitude)
        }

        override fun newArray(size: Int): Array<LocationPoint?> {
            return arrayOfNulls(size)
        }
    }
}
