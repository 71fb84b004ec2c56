/*
 * Holds a list of ErrorMessage values and parcels it as a count followed by each message in Java
 * serialized form, read back in the same order.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import ride.ErrorMessage

data class ReservationRideStatusPopupModel(
    val rideList: List<ErrorMessage>
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rideList.size)
        for (error in rideList) {
            // writeSerializable stores the class name and serialized bytes, so ErrorMessage must
            // stay Serializable and compatible for createFromParcel to read it back.
            parcel.writeSerializable(error)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReservationRideStatusPopupModel> {
        override fun createFromParcel(parcel: Parcel): ReservationRideStatusPopupModel {
            val size = parcel.readInt()
            val rideList = ArrayList<ErrorMessage>(size)
            for (i in 0 until size) {
                rideList.add(parcel.readSerializable() as ErrorMessage)
            }
            return ReservationRideStatusPopupModel(rideList)
        }

        override fun newArray(size: Int): Array<ReservationRideStatusPopupModel?> {
            return arrayOfNulls(size)
        }
    }
}
