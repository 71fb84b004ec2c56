/*
 * Holds a latitude and longitude pair and parcels it as two doubles, which createFromParcel reads
 * back in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

data class LocationParam(
        val latitude: Double,
        val longitude: Double): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            this.writeDouble(latitude)
            this.writeDouble(longitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationParam> =
                object : Parcelable.Creator<LocationParam> {
                    override fun createFromParcel(`in`: Parcel): LocationParam {
                        // Both values are plain doubles with no tag, so swapping these reads would
                        // swap latitude and longitude without any error.
                        return LocationParam(`in`.readDouble(), `in`.readDouble())
                    }

                    override fun newArray(size: Int): Array<LocationParam?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
