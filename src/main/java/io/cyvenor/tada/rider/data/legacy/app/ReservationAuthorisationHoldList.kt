/*
 * Puts a list of hold items in a parcel as a count followed by each item written inline. Each
 * entry is written and read through the item's own writeToParcel and CREATOR, so this layout stays
 * valid only while those two stay in step.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class ReservationAuthorisationHoldList constructor(
    val list: List<ReservationAuthorisationHoldItem>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(list.size)
        // Items carry no null marker, so the reader assumes exactly `size` items follow in order.
        list.forEach { it.writeToParcel(this, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ReservationAuthorisationHoldList> {
        override fun createFromParcel(parcel: Parcel): ReservationAuthorisationHoldList {
            val size = parcel.readInt()
            return ReservationAuthorisationHoldList(
                ArrayList<ReservationAuthorisationHoldItem>(size).apply {
                    repeat(size) {
                        this.add(ReservationAuthorisationHoldItem.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ReservationAuthorisationHoldList?> {
            return arrayOfNulls(size)
        }
    }
}
