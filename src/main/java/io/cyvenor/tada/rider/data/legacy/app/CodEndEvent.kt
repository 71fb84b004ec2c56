/*
 * Pairs a ride id with a CodStatus for passing between Android components. The status travels as
 * its enum constant name.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

class CodEndEvent(
    val rideId: String,
    val codStatus: CodStatus
): Parcelable {
    companion object CREATOR : Parcelable.Creator<CodEndEvent> {
        override fun newArray(size: Int): Array<CodEndEvent?> {
            return arrayOfNulls(size)
        }

        /**
         * Both strings must be present, because a null read throws at !!. A name that matches no
         * CodStatus constant makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): CodEndEvent {
            return parcel.let {
                CodEndEvent(
                    it.readString()!!,
                    CodStatus.valueOf(it.readString()!!)
                )
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            dest.writeString(rideId)
            dest.writeString(codStatus.name)
        }
    }
}
