/*
 * Carries a ride id and its dispatch phase number between components, parceled as a string
 * followed by an int.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class RideDispatchPhaseDbModel(val rideId: String, val dispatchPhase: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
        dest.writeInt(dispatchPhase)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RideDispatchPhaseDbModel> = object : Parcelable.Creator<RideDispatchPhaseDbModel> {
            override fun createFromParcel(parcel: Parcel): RideDispatchPhaseDbModel =
                    with(parcel) {
                        // Reads in the same order as writeToParcel; the !! throws if the parcel
                        // holds a null string where the id is expected.
                        RideDispatchPhaseDbModel(parcel.readString()!!, parcel.readInt())
                    }

            override fun newArray(size: Int): Array<RideDispatchPhaseDbModel?> = arrayOfNulls(size)
        }
    }
}
