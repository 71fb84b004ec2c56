/*
 * Pairs a driver location with the ride it belongs to, parceled and read from JSON under the
 * serialized names.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LatestDriverLocationModel(@SerializedName("driverLocationModel") val driverLocationModel: DriverLocationModel,
                                     @SerializedName("rideId") val rideId: String) : Parcelable {
    /**
     * Returns the stored location only when currentRideId equals rideId, so a location from
     * another ride yields null.
     */
    fun latestDriverLocationModel(currentRideId: String): DriverLocationModel? {
        return if (currentRideId == rideId) {
            driverLocationModel
        } else null
    }
}
