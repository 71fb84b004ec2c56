/*
 * Pairs a ride id with a mutable flag for whether its hold succeeded, parcelled as a string
 * followed by an int.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

data class ReservationAuthorisationHoldItem(
    val rideId: String,
    var holdSuccessful: Boolean = false
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rideId)
        // Parcel stores the flag as an int: true becomes 1, false 0, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (holdSuccessful) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReservationAuthorisationHoldItem> {
        override fun createFromParcel(parcel: Parcel): ReservationAuthorisationHoldItem {
            return ReservationAuthorisationHoldItem(
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReservationAuthorisationHoldItem?> {
            return arrayOfNulls(size)
        }
    }
}
