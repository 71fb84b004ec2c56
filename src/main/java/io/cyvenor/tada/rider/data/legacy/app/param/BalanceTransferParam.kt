/*
 * Carries a balance transfer request, made of pin, channel, receiver and amount, through an
 * Android Parcel as three strings followed by a double, which are read back in that order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

data class BalanceTransferParam(
        val pin: String,
        val channel: String,
        val receiverIdentifier: String,
        val amount: Double
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pin)
        dest.writeString(channel)
        dest.writeString(receiverIdentifier)
        dest.writeDouble(amount)
    }

    companion object CREATOR : Parcelable.Creator<BalanceTransferParam> {
        override fun createFromParcel(parcel: Parcel): BalanceTransferParam {
            return BalanceTransferParam(
                    pin = parcel.readString()!!,
                    channel = parcel.readString()!!,
                    receiverIdentifier = parcel.readString()!!,
                    amount = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<BalanceTransferParam?> {
            return arrayOfNulls(size)
        }
    }
}
