/*
 * Records a destination change (new location, estimated distance, price and a status code), with
 * JSON key names set for Gson, and carries it between Android components as a Parcelable. Each
 * nullable field is written as an int presence flag, followed by its value only when the flag is
 * 1. createFromParcel reads the four fields back in the same order, so a field added or reordered
 * must change both methods together.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChangeDestinationLog(
    @SerializedName("newDestination")
    val newDestination: CodLocation? = null,
    @SerializedName("newEstimatedDistanceKm")
    val newEstimatedDistanceKm: Double? = null,
    @SerializedName("newOrderPrice")
    val newOrderPrice: Double? = null,
    @SerializedName("status")
    val status: Int? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ChangeDestinationLog> {
        override fun newArray(size: Int): Array<ChangeDestinationLog?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): ChangeDestinationLog {
            return ChangeDestinationLog(
                newDestination = if (parcel.readInt() == 0) null else CodLocation.createFromParcel(parcel),
                newEstimatedDistanceKm = if (parcel.readInt() == 0) null else parcel.readDouble(),
                newOrderPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                status = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            // The nested CodLocation writes its two strings straight after the flag.
            // CodLocation.createFromParcel consumes them before the distance flag is read.
            if (newDestination == null) {
                 it.writeInt(0)
            } else {
                it.writeInt(1)
                newDestination.writeToParcel(it, flags)
            }
            if (newEstimatedDistanceKm == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeDouble(newEstimatedDistanceKm)
            }
            if (newOrderPrice == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeDouble(newOrderPrice)
            }
            // A status of 10 is written as 1 then 10. A null status is written as a single 0.
            if (status == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(status)
            }
        }
    }
}
