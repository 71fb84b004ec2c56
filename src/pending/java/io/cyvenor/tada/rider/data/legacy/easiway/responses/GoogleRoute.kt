package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

import io.cyvenor.tada.rider.data.legacy.app.response.DistancesFromRoad

data class GoogleRoute(
    @c_2("duration")
    val duration: Double,
    @c_2("distance")
    val distance: Double,
    @c_2("encodedPolyLine")
    val encodedPolyLine: String?,
    @c_2("distancesFromRoad")
    val distancesFromRoad: DistancesFromRoad? = null
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them, so any change to one side
     * must be made on the other.
     */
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
        // An int flag of 0 or 1 goes before the nested object so the reader knows whether to read
        // one.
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
