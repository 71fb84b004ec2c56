/*
 * Carries a ride's GPS-derived distances, duration and route polylines, parsed from JSON through
 * Gson keys and moved between Android components as a Parcelable. Kotlin callers that omit the
 * distances or duration get 0.0. The parcel always writes all three doubles, so a round trip keeps
 * them, while the id and polylines pass through writeString and readString as nullable strings.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideGpsLog(
        @SerializedName("id") val id: String? = null,
        @SerializedName("originDistanceMeter") val originDistanceMeter: Double = 0.toDouble(),
        @SerializedName("matchedDistanceMeter") val matchedDistanceMeter: Double = 0.toDouble(),
        @SerializedName("matchedDurationSeconds") val matchedDurationSeconds: Double = 0.toDouble(),
        @SerializedName("updateTime") val updateTime: String,
        @SerializedName("pickUpRoutePolyline") val pickUpRoutePolyline: String? = null,
        @SerializedName("drivingRoutePolyline") val drivingRoutePolyline: String? = null
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RideGpsLog> = Creator()
    }

    class Creator : Parcelable.Creator<RideGpsLog> {
        /**
         * Reads the seven values in the order writeToParcel writes them, so moving a line on
         * either side misaligns every later field. updateTime uses !!, so a null string stored
         * there throws.
         */
        override fun createFromParcel(parcel: Parcel): RideGpsLog = RideGpsLog(
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<RideGpsLog?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeDouble(originDistanceMeter)
        writeDouble(matchedDistanceMeter)
        writeDouble(matchedDurationSeconds)
        writeString(updateTime)
        writeString(pickUpRoutePolyline)
        writeString(drivingRoutePolyline)
    }
}
