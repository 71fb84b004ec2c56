/*
 * Carries a ride id and its creation time through an Android Parcel, writing and reading the two
 * values in one fixed order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

class MatchedRideItem(
    val rideId: String,
    val createdAt: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
        dest.writeLong(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatchedRideItem> {
            // Reads the values in the order writeToParcel wrote them. The !! throws at once if no
            // string comes back.
            override fun createFromParcel(parcel: Parcel): MatchedRideItem {
                return MatchedRideItem(
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<MatchedRideItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
