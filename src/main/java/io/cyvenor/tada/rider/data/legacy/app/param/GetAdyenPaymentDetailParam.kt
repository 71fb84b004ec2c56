/*
 * Carries a string-to-string map of details as a Gson body and as a Parcelable. The map is written
 * as its size followed by alternating keys and values, and createFromParcel rebuilds it in that
 * order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAdyenPaymentDetailParam(
    @SerializedName("details")
    val details: Map<String, String>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(details.size)
        details.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<GetAdyenPaymentDetailParam> {
        override fun createFromParcel(parcel: Parcel): GetAdyenPaymentDetailParam {
            val size: Int = parcel.readInt()
            // LinkedHashMap keeps entries in the order they were written. For example, a size of 2
            // reads four strings, a key and then its value each time.
            val details = LinkedHashMap<String?, String?>(size).apply {
                for (index in 0 until size) {
                    this[parcel.readString()] = parcel.readString()
                }
            }
            // The cast is unchecked because readString returns nullable strings.
            @Suppress("UNCHECKED_CAST")
            return GetAdyenPaymentDetailParam(
                details = details as Map<String, String>,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GetAdyenPaymentDetailParam>(size)
    }
}
