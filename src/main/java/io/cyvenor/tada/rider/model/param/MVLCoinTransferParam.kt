/*
 * Holds an amount and an address as strings and supports Parcel transfer. It has no SerializedName
 * annotations, so Gson uses the property names as the JSON keys.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

data class MVLCoinTransferParam(
        val amount: String,
        val address: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(amount)
        out.writeString(address)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MVLCoinTransferParam> = object : Parcelable.Creator<MVLCoinTransferParam> {
            override fun createFromParcel(parcel: Parcel): MVLCoinTransferParam {
                // Fields are read in the same order writeToParcel wrote them, amount then address.
                // Swapping the order on either side would silently exchange the two values.
                return MVLCoinTransferParam(
                        amount = parcel.readString()!!,
                        address = parcel.readString()!!
                )
            }

            override fun newArray(i: Int): Array<MVLCoinTransferParam?> {
                return arrayOfNulls(i)
            }
        }
    }
}
