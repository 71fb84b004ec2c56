/*
 * Holds one page of deliveries plus a last flag from JSON. It parcels the delivery count, each
 * delivery, then the flag as an int. createFromParcel rebuilds the list with Delivery.CREATOR and
 * reads the flag only after all the deliveries.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.cyvenor.tada.rider.data.legacy.app.Delivery

import java.util.ArrayList

data class ReceiveDeliveriesResponse(@SerializedName("content") val content: List<Delivery>,
                                     @SerializedName("last") val last: Boolean) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(content.size)
            for (delivery in content) {
                delivery.writeToParcel(this, flags)
            }
            // Booleans travel as 1 for true and 0 for false; the reader treats any non-zero int as
            // true.
            writeInt(if (last) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReceiveDeliveriesResponse> = object : Parcelable.Creator<ReceiveDeliveriesResponse> {
            override fun createFromParcel(parcel: Parcel): ReceiveDeliveriesResponse {
                val size = parcel.readInt()
                // The capacity comes from the written count; a count of 0 gives an empty list and
                // goes straight on to reading the flag.
                val content = ArrayList<Delivery>(size)
                repeat(size) { content.add(Delivery.CREATOR.createFromParcel(parcel)) }
                return ReceiveDeliveriesResponse(content, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ReceiveDeliveriesResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
