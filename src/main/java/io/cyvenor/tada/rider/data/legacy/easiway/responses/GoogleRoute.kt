/*
 * Holds a route's duration, distance, optional encoded polyline and optional distances from the
 * road, read from JSON through the Gson names and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order: two doubles, a
 * nullable string, then an int flag that says whether a DistancesFromRoad follows.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.app.response.DistancesFromRoad

data class GoogleRoute(
    @SerializedName("duration")
    val duration: Double,
    @SerializedName("distance")
    val distance: Double,
    @SerializedName("encodedPolyLine")
    val encodedPolyLine: String?,
    @SerializedName("distancesFromRoad")
    val distancesFromRoad: DistancesFromRoad? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            DistancesFromRoad.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(duration)
        dest.writeDouble(distance)
        dest.writeString(encodedPolyLine)
        if (distancesFromRoad == null) {
            dest.writeInt(0) //false
        } else {
            dest.writeInt(1) //true
            distancesFromRoad.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GoogleRoute> {
        override fun createFromParcel(parcel: Parcel): GoogleRoute {
            return GoogleRoute(parcel)
        }

        override fun newArray(size: Int): Array<GoogleRoute?> {
            return arrayOfNulls(size)
        }
    }
}
