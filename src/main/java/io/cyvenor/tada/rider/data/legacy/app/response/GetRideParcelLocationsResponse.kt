/*
 * Holds a ride's parcel locations and the driver's coordinates as parsed by Gson, and moves them
 * through an Android Parcel. Every field may be null, so writeToParcel puts a 0 or 1 presence int
 * before the list and before each coordinate, while rideId goes through writeString.
 * Creator.createFromParcel reads them back in that same order, so a change to one side must be
 * matched in the other or every later field is misread.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetRideParcelLocationsResponse(
    @SerializedName("rideId")
    val rideId: String?,
    @SerializedName("parcelLocations")
    val parcelLocations: List<GetParcelLocationResponse>?,
    @SerializedName("driverLatitude")
    val driverLatitude: Double?,
    @SerializedName("driverLongitude")
    val driverLongitude: Double?
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetRideParcelLocationsResponse> = Creator()
    }

    class Creator : Parcelable.Creator<GetRideParcelLocationsResponse> {
        override fun createFromParcel(source: Parcel): GetRideParcelLocationsResponse {
            val rideId = source.readString()
            val parcelLocations: ArrayList<GetParcelLocationResponse>?
            if (source.readInt() == 0) {
                parcelLocations = null
            } else {
                val size = source.readInt()
                parcelLocations = ArrayList(size)
                for (i in 0 until size) {
                    parcelLocations.add(GetParcelLocationResponse.CREATOR.createFromParcel(source))
                }
            }
            // Latitude and longitude carry separate flags, so either one may be null on its own.
            val driverLatitude = if (source.readInt() == 0) null else source.readDouble()
            val driverLongitude = if (source.readInt() == 0) null else source.readDouble()
            return GetRideParcelLocationsResponse(
                rideId,
                parcelLocations,
                driverLatitude,
                driverLongitude
            )
        }

        override fun newArray(size: Int): Array<GetRideParcelLocationsResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(rideId)
        if (parcelLocations == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(parcelLocations.size)
            for (location in parcelLocations) {
                location.writeToParcel(this, flags)
            }
        }
        if (driverLatitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(driverLatitude)
        }
        if (driverLongitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(driverLongitude)
        }
    }
}
