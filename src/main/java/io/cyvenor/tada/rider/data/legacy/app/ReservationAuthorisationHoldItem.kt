/*
 * Carries one ride's authorisation-hold result through Android parcels. writeToParcel and CREATOR
 * must keep the same order: the ride id as a string, then the hold flag as an int.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class ReservationAuthorisationHoldItem constructor(
    val rideId: String,
    var holdSuccessful: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(rideId)
        // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
        writeInt(if (holdSuccessful) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReservationAuthorisationHoldItem> {
        override fun createFromParcel(parcel: Parcel): ReservationAuthorisationHoldItem {
            // readString()!! throws if the ride id comes back null.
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
