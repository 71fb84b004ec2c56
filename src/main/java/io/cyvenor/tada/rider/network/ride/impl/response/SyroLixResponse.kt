/*
 * Wraps an optional list of ride destinations from JSON and makes it Parcelable, handing each item
 * to RideDestinationModel's own writeToParcel and CREATOR. The parcel holds a presence int, then
 * the size, then the items back to back.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SyroLixResponse(
    @SerializedName("rideDestinations")
    val rideDestinations: List<RideDestinationModel>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence marker, then size and each item
        if (rideDestinations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, two destinations give 1, 2, then both items, while an empty list gives
            // 1, 0 and reads back as an empty list, not null.
            dest.writeInt(rideDestinations.size)
            for (model in rideDestinations) {
                model.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SyroLixResponse> {
        override fun createFromParcel(parcel: Parcel): SyroLixResponse {
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                // This size sets the repeat count, so each item must read exactly what its
                // writeToParcel wrote, or every later read shifts.
                val size = parcel.readInt()
                ArrayList<RideDestinationModel>(size).apply {
                    repeat(size) {
                        add(RideDestinationModel.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return SyroLixResponse(list)
        }

        override fun newArray(size: Int): Array<SyroLixResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SyroLixResponse> = Creator()
    }
}
