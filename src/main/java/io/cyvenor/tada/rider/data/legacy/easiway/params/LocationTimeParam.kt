/*
 * Holds a latitude, a longitude and a ts value, named lat, lng and ts in JSON, and parcels them as
 * two doubles and a long.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LocationTimeParam(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("ts") val ts: Long
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeDouble(lat)
            it.writeDouble(lng)
            it.writeLong(ts)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationTimeParam> = object :
            Parcelable.Creator<LocationTimeParam> {
            override fun createFromParcel(parcel: Parcel): LocationTimeParam {
                return with(parcel) {
                    // The reads must follow the write order in writeToParcel, double, double, then
                    // long; with makes parcel the receiver of each read.
                    LocationTimeParam(readDouble(), readDouble(), readLong())
                }
            }

            override fun newArray(size: Int): Array<LocationTimeParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
