/*
 * Parcels a list of hold items as a count followed by each item's fields, and rebuilds it by
 * calling the item creator that many times.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

data class ReservationAuthorisationHoldList(
    val list: List<ReservationAuthorisationHoldItem>
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(list.size)
        for (item in list) {
            // Items carry no class name, so the reader must use the item creator in the same
            // order; two items give 2, string, int, string, int, and an empty list gives only 0.
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReservationAuthorisationHoldList> {
        override fun createFromParcel(parcel: Parcel): ReservationAuthorisationHoldList {
            val size = parcel.readInt()
            val list = ArrayList<ReservationAuthorisationHoldItem>(size)
            for (i in 0 until size) {
                list.add(ReservationAuthorisationHoldItem.CREATOR.createFromParcel(parcel))
            }
            return ReservationAuthorisationHoldList(list)
        }

        override fun newArray(size: Int): Array<ReservationAuthorisationHoldList?> {
            return arrayOfNulls(size)
        }
    }
}
