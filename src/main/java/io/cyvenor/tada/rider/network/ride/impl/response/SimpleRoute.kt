/*
 * Holds one route's durations, distance and optional encoded polyline as Gson reads them from
 * JSON, and implements Parcelable so the object can be passed in a Parcel. The field order in
 * writeToParcel must match the order of reads in Creator.createFromParcel.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SimpleRoute(
    @SerializedName("durationSeconds")
    val durationSeconds: Double,

    @SerializedName("durationInTrafficSeconds")
    val durationInTrafficSeconds: Double,

    @SerializedName("distanceMeters")
    val distanceMeters: Double,

    @SerializedName("encodedPolyLine")
    val encodedPolyLine: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(durationSeconds)
        dest.writeDouble(durationInTrafficSeconds)
        dest.writeDouble(distanceMeters)
        dest.writeString(encodedPolyLine)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SimpleRoute> {
        override fun createFromParcel(parcel: Parcel): SimpleRoute {
            // Reads the four values back in the order writeToParcel wrote them. The three Double
            // arguments would silently swap values if either order changed.
            return SimpleRoute(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SimpleRoute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleRoute> = Creator()
    }
}
