/*
 * Holds one route result: duration, distance, an optional encoded polyline and optional road
 * distances. Gson fills it from JSON by the SerializedName keys, and it is passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must keep the same field
 * order: two doubles, a nullable string, then a presence flag before the nested distances.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.response.DistancesFromRoad

data class GoogleRoute(
    @SerializedName("duration") val duration: Double,
    @SerializedName("distance") val distance: Double,
    @SerializedName("encodedPolyLine") val encodedPolyLine: String?,
    @SerializedName("distancesFromRoad") val distancesFromRoad:DistancesFromRoad? = null
):Parcelable{

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GoogleRoute> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(duration)
        dest.writeDouble(distance)
        dest.writeString(encodedPolyLine)

        // 0 marks a missing value, 1 a value that follows
        if(null == distancesFromRoad) dest.writeInt(0)
        else {
            dest.writeInt(1)
            distancesFromRoad.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<GoogleRoute> {
        /**
         * Reads fields in the order they were written. The flag is read before the nested object,
         * so a null value consumes only one int.
         */
        override fun createFromParcel(parcel: Parcel) = GoogleRoute(
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readString(),
            if(0 == parcel.readInt()) null else DistancesFromRoad.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<GoogleRoute>(size)
    }
}
