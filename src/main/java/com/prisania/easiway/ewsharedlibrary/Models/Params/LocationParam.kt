/*
 * Carries a latitude and longitude between Android components: writeToParcel writes them as two
 * doubles, and the Parcel constructor, reached through CREATOR, reads them back.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

data class LocationParam (
        val latitude: Double,
        val longitude: Double
        ) : Parcelable {

    /**
     * Reads must keep the write order; swapping them would silently exchange latitude and
     * longitude.
     */
    constructor(source: Parcel): this(
        source.readDouble(),
        source.readDouble()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationParam> {

            override fun createFromParcel(source: Parcel): LocationParam {
                return LocationParam(source)
            }

            override fun newArray(size: Int): Array<LocationParam?> {
                return arrayOfNulls<LocationParam>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(this.latitude)
        out.writeDouble(this.longitude)
    }
}
