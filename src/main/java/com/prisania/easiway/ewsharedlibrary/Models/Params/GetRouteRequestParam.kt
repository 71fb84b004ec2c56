/*
 * Describes a route request: a list of LocationInfoModel points with an optional car type, ride id
 * and ride status, plus a flag. Fields are named for Gson and the class is also passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor share one layout:
 * list size, each location, carType flag and value, rideId, rideStatus flag and value, then the
 * flag as an int.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.common.models.LocationInfoModel

import com.google.gson.annotations.SerializedName

data class GetRouteRequestParam (
    @SerializedName("locations") val locations : List<LocationInfoModel>,
    @SerializedName("carType") val carType : Int? = null,
    @SerializedName("rideId") val rideId : String? = null,								//ride id if available
    @SerializedName("rideStatus") val rideStatus : Int? = null,
    @SerializedName("considerDistancesFromRoad") val considerDistancesFromRoad : Boolean = false
        ) : Parcelable {

    // Entries are passed on as read from the parcel, without a null check
    @Suppress("UNCHECKED_CAST")
    constructor(source: Parcel): this(
            ArrayList<LocationInfoModel?>().apply {
                // The size prefix sets the loop count; for a size of 0 the range 0..-1 is empty,
                // so nothing more is read for the list.
                source.readInt().also {
                    for (i in 0..it-1) {
                        add(source.readParcelable<LocationInfoModel>(GetRouteRequestParam::class.java.classLoader))
                    }
                }
            } as List<LocationInfoModel>,
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readInt() != 0
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GetRouteRequestParam> {

            override fun createFromParcel(source: Parcel): GetRouteRequestParam {
                return GetRouteRequestParam(source)
            }

            override fun newArray(size: Int): Array<GetRouteRequestParam?> {
                return arrayOfNulls<GetRouteRequestParam>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(locations.size)
        locations.forEach {
            out.writeParcelable(it, flags)
        }

        // A null carType is written as a single 0, and the reader then skips the value read;
        // carType 3 goes out as 1, 3 and comes back as 3. rideStatus uses the same scheme.
        if (carType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(carType)
        }

        out.writeString(rideId)

        if (rideStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rideStatus)
        }

        out.writeInt(if (considerDistancesFromRoad) 1 else 0)
    }
}
