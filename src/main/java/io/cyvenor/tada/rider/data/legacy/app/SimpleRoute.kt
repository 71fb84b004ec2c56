/*
 * Holds route duration, traffic duration, distance and an optional encoded polyline, and passes
 * them through a Parcel. The three doubles are written first and the string last, and the Creator
 * reads them in that same order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

/**
 * route의 small model.
 * duration/durationInTraffic/distanceMeters/encodedPolyline 값을 가지는 model.
 */
data class SimpleRoute(
        val durationSeconds: Double,
        val durationInTrafficSeconds: Double,
        val distanceMeters: Double,
        val encodedPolyLine: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(durationSeconds)
        parcel.writeDouble(durationInTrafficSeconds)
        parcel.writeDouble(distanceMeters)
        parcel.writeString(encodedPolyLine)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SimpleRoute> {

        /**
         * A null polyline written by writeString comes back as null here, so no !! is needed.
         */
        override fun createFromParcel(parcel: Parcel): SimpleRoute = SimpleRoute(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<SimpleRoute?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleRoute> = Creator()
    }
}
