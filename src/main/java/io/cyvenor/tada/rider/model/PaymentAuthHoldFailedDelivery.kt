/*
 * Carries a ride id and a creation timestamp between Android components as a Parcelable, with both
 * fields written and read in the same order.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

class PaymentAuthHoldFailedDelivery(
        val rideId: String,
        val createdAt: Long
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rideId)
        parcel.writeLong(createdAt)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentAuthHoldFailedDelivery> {
            // Reads rideId before createdAt to match writeToParcel; a null rideId throws through
            // the non-null assertion.
            override fun createFromParcel(parcel: Parcel) = PaymentAuthHoldFailedDelivery(
                    parcel.readString()!!, parcel.readLong()
            )

            override fun newArray(size: Int): Array<PaymentAuthHoldFailedDelivery?> = arrayOfNulls(size)
        }
    }
}
