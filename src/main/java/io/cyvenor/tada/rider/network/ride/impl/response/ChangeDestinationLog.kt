/*
 * Describes a change of destination on a ride, carrying the new place, distance, price and status,
 * any of which may be absent. The Parcelable code keeps a null apart from a zero by writing a
 * presence int ahead of each value. The Creator then reads the flag and value pairs in exactly the
 * order they were written.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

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
) : Parcelable
{
    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (newDestination == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested location writes its own fields inline here, so reading depends on
            // CodLocation.CREATOR consuming exactly the two strings that CodLocation writes.
            newDestination.writeToParcel(parcel, flags)
        }
        if (newEstimatedDistanceKm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(newEstimatedDistanceKm)
        }
        if (newOrderPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(newOrderPrice)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ChangeDestinationLog> {
        override fun createFromParcel(parcel: Parcel): ChangeDestinationLog {
            // Flags are read in argument order. The status argument tests != 0 rather than == 0,
            // which is the same check with the branches swapped, so a flag of 1 followed by 3
            // gives status 3.
            return ChangeDestinationLog(
                if (parcel.readInt() == 0) null else CodLocation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<ChangeDestinationLog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChangeDestinationLog> = Creator()
    }
}
