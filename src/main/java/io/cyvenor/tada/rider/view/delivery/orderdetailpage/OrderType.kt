/*
 * Identifies an order for the detail page: a sent order by its ride id, or a received one by its
 * delivery id. Each variant is Parcelable, so it can travel in an Intent or Bundle. Each writes
 * and reads exactly one string, through a companion named CREATOR as the Parcelable contract
 * requires.
 */
package io.cyvenor.tada.rider.view.delivery.orderdetailpage

import android.os.Parcel
import android.os.Parcelable

sealed class OrderType : Parcelable {
    class Sent (val rideId: String) : OrderType() {
        companion object CREATOR : Parcelable.Creator<Sent> {
            override fun createFromParcel(parcel: Parcel): Sent {

                // The !! throws if the parcel holds a null string at this position. writeToParcel
                // writes only the non-null id.
                return Sent(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Sent?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(rideId)
        }
    }

    class Receive(
        val deliveryId: String
    ) : OrderType() {
        companion object CREATOR : Parcelable.Creator<Receive> {
            override fun createFromParcel(parcel: Parcel): Receive {

                // Reads back the single string that writeToParcel wrote, so any added field must
                // be written and read in the same order.
                return Receive(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Receive?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(deliveryId)
        }
    }
}
