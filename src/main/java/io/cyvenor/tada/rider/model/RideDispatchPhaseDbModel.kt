/*
 * RideDispatchPhaseDbModel pairs a ride id with a dispatch phase number. It parcels them as a
 * string followed by an int, and the Creator reads them back in that same order.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

data class RideDispatchPhaseDbModel(
    val rideId: String,
    val dispatchPhase: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rideId)
        out.writeInt(dispatchPhase)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RideDispatchPhaseDbModel> = Creator()
    }

    class Creator : Parcelable.Creator<RideDispatchPhaseDbModel> {
        override fun createFromParcel(parcel: Parcel) = RideDispatchPhaseDbModel(
            rideId = parcel.readString()!!,
            dispatchPhase = parcel.readInt()
        )

        override fun newArray(size: Int): Array<RideDispatchPhaseDbModel?> {
            return arrayOfNulls(size)
        }
    }
}
