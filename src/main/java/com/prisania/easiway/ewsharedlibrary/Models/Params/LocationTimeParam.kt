/*
 * Holds a coordinate with a Long ts, named lat, lng and ts for Gson and written to a Parcel as two
 * doubles followed by a long.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LocationTimeParam (
        @SerializedName("lat") val lat: Double,
        @SerializedName("lng") val lng: Double,
        @SerializedName("ts") val ts: Long)
    : Parcelable {

    /**
     * Constructor arguments are evaluated left to right, so the reads follow writeToParcel's
     * order; putting the long read first would give wrong values for all three fields.
     */
    constructor(source: Parcel): this(
        source.readDouble(),
        source.readDouble(),
        source.readLong()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationTimeParam> {

            override fun createFromParcel(source: Parcel): LocationTimeParam {
                return LocationTimeParam(source)
            }

            override fun newArray(size: Int): Array<LocationTimeParam?> {
                return arrayOfNulls<LocationTimeParam>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(this.lat)
        out.writeDouble(this.lng)
        out.writeLong(this.ts)
    }
}
