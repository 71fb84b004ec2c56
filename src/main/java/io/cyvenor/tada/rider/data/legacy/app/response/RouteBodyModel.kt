/*
 * A route summary parsed from JSON by Gson (distance, duration, encoded polyline, toll fee,
 * optional distances from road and a driver arrival range) that can also travel through an Android
 * Parcel. writeToParcel and Creator.createFromParcel must keep the same field order, and an int
 * flag tells the reader whether a nested DistancesFromRoad follows.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RouteBodyModel(
    @SerializedName("distanceMeter")
    val distanceMeter: Double,
    @SerializedName("durationSeconds")
    val durationSeconds: Double,
    @SerializedName("encodedPolyline")
    val encodedPolyline: String,
    @SerializedName("tollFee")
    val tollFee: Double = 0.0,
    @SerializedName("distancesFromRoad")
    val distancesFromRoad: DistancesFromRoad? = null,
    @SerializedName("minEstimatedDriverArrivalTimeMinute")
    val minEstimatedDriverArrivalTimeMinute: String?,
    @SerializedName("maxEstimatedDriverArrivalTimeMinute")
    val maxEstimatedDriverArrivalTimeMinute: String?
) : Parcelable {

    /**
     * Converts meters to kilometers, e.g. 2500.0 gives 2.5.
     */
    val distanceKm: Double
        get() = distanceMeter / 1000

    /**
     * toLong truncates toward zero, so 150 seconds gives 2.5 and then 2, not 3.
     */
    val durationMinute: Long
        get() = (durationSeconds / 60).toLong()

    /**
     * Joins the two arrival-minute strings with a hyphen, e.g. "3" and "7" give "3-7".
     */
    val etaText: String
        get() = "${minEstimatedDriverArrivalTimeMinute}-$maxEstimatedDriverArrivalTimeMinute"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(distanceMeter)
        parcel.writeDouble(durationSeconds)
        parcel.writeString(encodedPolyline)
        parcel.writeDouble(tollFee)
        // A 0 or 1 marker is written first so the reader knows whether to call
        // DistancesFromRoad.CREATOR or return null.
        if (distancesFromRoad == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            distancesFromRoad.writeToParcel(parcel, flags)
        }
        parcel.writeString(minEstimatedDriverArrivalTimeMinute)
        parcel.writeString(maxEstimatedDriverArrivalTimeMinute)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RouteBodyModel> = Creator()
    }

    class Creator : Parcelable.Creator<RouteBodyModel> {
        override fun createFromParcel(parcel: Parcel): RouteBodyModel {
            // Kotlin evaluates these arguments left to right, so each read consumes the value
            // writeToParcel wrote at the same position; reordering either side shifts every later
            // field.
            return RouteBodyModel(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else DistancesFromRoad.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RouteBodyModel?> {
            return arrayOfNulls(size)
        }
    }
}
