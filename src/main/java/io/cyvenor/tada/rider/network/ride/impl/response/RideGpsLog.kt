/*
 * Carries a ride's GPS log: raw and route-matched distance, matched duration, update time and two
 * encoded route polylines. Its fields are mapped from JSON by Gson keys and can also be written to
 * and rebuilt from an Android Parcel. When built in Kotlin without those values, the three Double
 * fields default to 0.0 and every String except updateTime defaults to null. No presence flags are
 * used, because the Doubles are non-null and each String is written directly.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * id                       日志id
 * originDistanceMeter      原始里程
 * matchedDistanceMeter     纠偏后里程
 * matchedDurationSeconds   纠偏后时间
 * updateTime               更新时间
 * pickUpRoutePolyline      接单轨迹
 * drivingRoutePolyline     行驶轨迹
 */
data class RideGpsLog(
        @SerializedName("id") val id: String? = null,
        @SerializedName("originDistanceMeter") val originDistanceMeter: Double = 0.0,
        @SerializedName("matchedDistanceMeter") val matchedDistanceMeter: Double = 0.0,
        @SerializedName("matchedDurationSeconds") val matchedDurationSeconds: Double = 0.0,
        @SerializedName("updateTime") val updateTime: String,
        @SerializedName("pickUpRoutePolyline") val pickUpRoutePolyline: String? = null,
        @SerializedName("drivingRoutePolyline") val drivingRoutePolyline: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * This order is the parcel layout. Adding, removing or reordering a field needs the same
     * change in createFromParcel, or later values are read from the wrong positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeDouble(originDistanceMeter)
        writeDouble(matchedDistanceMeter)
        writeDouble(matchedDurationSeconds)
        writeString(updateTime)
        writeString(pickUpRoutePolyline)
        writeString(drivingRoutePolyline)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideGpsLog> = object : Parcelable.Creator<RideGpsLog> {
            // updateTime is forced non-null with !!, so a parcel holding a null updateTime throws
            // here.
            override fun createFromParcel(source: Parcel): RideGpsLog = RideGpsLog(
                    source.readString(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readDouble(),
                    source.readString()!!,
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<RideGpsLog?> = arrayOfNulls(size)
        }
    }
}
