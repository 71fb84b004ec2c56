/*
 * Wraps a nullable list of RideDestination for parceling, writing a presence flag, then the count,
 * then each element's fields inline.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RideDestinations(@SerializedName("rideDestinations") val rideDestinations: List<RideDestination>? = null) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (rideDestinations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rideDestinations.size)
            rideDestinations.forEach {
                // Elements are written with writeToParcel directly and no class name, so reading
                // must go through RideDestination.CREATOR rather than readParcelable.
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RideDestinations> = object : Parcelable.Creator<RideDestinations> {
            override fun createFromParcel(parcel: Parcel): RideDestinations =
                    parcel.let {
                        // A leading 0 restores null; otherwise the next int sets the element
                        // count, so 1 then 0 gives an empty list.
                        RideDestinations(
                                if (it.readInt() == 0) null else (0 until it.readInt()).map { RideDestination.CREATOR.createFromParcel(parcel) }.toList())
                    }

            override fun newArray(size: Int): Array<RideDestinations?> = arrayOfNulls(size)
        }
    }
}
