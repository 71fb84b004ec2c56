/*
 * RideDestinations wraps an optional list of RideDestination for JSON and Parcel transport. Each
 * element is written inline through its own writeToParcel, with no class marker. The Creator reads
 * the elements back with RideDestination.CREATOR, in the same order.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideDestinations(
    @SerializedName("rideDestinations") val rideDestinations: List<RideDestination>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A presence flag (0 = null, 1 = present) precedes the list
        if (rideDestinations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Two destinations write 1, 2, followed by each destination's fields back to back.
            out.writeInt(rideDestinations.size)
            for (destination in rideDestinations) {
                // Writing the fields directly, rather than through writeParcelable, means no class
                // name or null marker precedes each element.
                destination.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideDestinations> = Creator()
    }

    class Creator : Parcelable.Creator<RideDestinations> {
        override fun createFromParcel(parcel: Parcel) = RideDestinations(
            rideDestinations = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<RideDestination>(size).apply {
                    repeat(size) {
                        // Each call must consume exactly what one element's writeToParcel
                        // produced, or the next element starts at the wrong position.
                        add(RideDestination.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<RideDestinations?> {
            return arrayOfNulls(size)
        }
    }
}
