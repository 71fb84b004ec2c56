/*
 * Parcelable holder for a transfer amount and an address, both kept as strings. writeToParcel and
 * Creator must use the same field order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

data class MVLCoinTransferParam(
        val amount: String,
        val address: String
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(address)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MVLCoinTransferParam> {
        override fun createFromParcel(parcel: Parcel): MVLCoinTransferParam {
            // Reads in write order, amount then address. Swapping them would quietly exchange the
            // two values, and !! throws if either string is null.
            return MVLCoinTransferParam(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MVLCoinTransferParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MVLCoinTransferParam> = Creator()
    }
}
