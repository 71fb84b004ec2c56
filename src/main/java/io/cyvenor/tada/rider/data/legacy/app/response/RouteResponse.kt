/*
 * A route response read by Gson that also carries the minimum and maximum destination ETA offsets
 * in seconds, and can be written to and rebuilt from an Android Parcel. Each nullable value (the
 * two Int offsets and the nested DistancesFromRoad) is preceded by a 1/0 presence marker. The
 * field order here differs from RouteBodyModel: the arrival strings come before distancesFromRoad.
 * Only the Creator in this class can read what this writeToParcel writes.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RouteResponse(
    @SerializedName("distanceMeter")
    val distanceMeter: Double,
    @SerializedName("minDestinationETAOffsetSeconds")
    val minDestinationETAOffsetSeconds: Int?,
    @SerializedName("maxDestinationETAOffsetSeconds")
    val maxDestinationETAOffsetSeconds: Int?,
    @SerializedName("duration")
    val duration: Double,
    @SerializedName("encodedPolyline")
    val encodedPolyline: String,
    @SerializedName("tollFee")
    val tollFee: Double = 0.0,
    @SerializedName("minEstimatedDriverArrivalTimeMinute")
    val minEstimatedDriverArrivalTimeMinute: String?,
    @SerializedName("maxEstimatedDriverArrivalTimeMinute")
    val maxEstimatedDriverArrivalTimeMinute: String?,
    @SerializedName("distancesFromRoad")
    val distancesFromRoad: DistancesFromRoad?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(distanceMeter)
        // A nullable Int has no direct Parcel write, so the marker 1 comes before the value; for
        // null, only the marker 0 is written.
        if (minDestinationETAOffsetSeconds != null) {
            parcel.writeInt(1)
            parcel.writeInt(minDestinationETAOffsetSeconds)
        } else {
            parcel.writeInt(0)
        }
        if (maxDestinationETAOffsetSeconds != null) {
            parcel.writeInt(1)
            parcel.writeInt(maxDestinationETAOffsetSeconds)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeDouble(duration)
        parcel.writeString(encodedPolyline)
        parcel.writeDouble(tollFee)
        parcel.writeString(minEstimatedDriverArrivalTimeMinute)
        parcel.writeString(maxEstimatedDriverArrivalTimeMinute)
        // The nested object is written last, after the arrival strings, and the Creator reads it
        // in that same last position.
        if (distancesFromRoad != null) {
            parcel.writeInt(1)
            distancesFromRoad.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteResponse> = Creator()
    }

    class Creator : Parcelable.Creator<RouteResponse> {
        override fun createFromParcel(parcel: Parcel): RouteResponse {
            // Each marker read decides whether the next int is consumed. For example, the ints 1,
            // 120, 0 give a min of 120 and a max of null, and nothing more is read for the max.
            return RouteResponse(
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DistancesFromRoad.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RouteResponse?> {
            return arrayOfNulls(size)
        }
    }
}
