/*
 * Wraps the list of payment method names offered for a delivery. Gson maps it from JSON, and it is
 * parceled as a single string list.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryPaymentOption(
    @SerializedName("availablePaymentMethods")
    val availablePaymentMethods: List<String>,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeStringList stores a count followed by each string, and createStringArrayList in
        // CREATOR reads that back as an ArrayList.
        dest.writeStringList(availablePaymentMethods)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryPaymentOption> = object : Parcelable.Creator <DeliveryPaymentOption> {
            override fun createFromParcel(source: Parcel): DeliveryPaymentOption {
                return DeliveryPaymentOption(
                    availablePaymentMethods = source.createStringArrayList()!!
                )
            }
            override fun newArray(size: Int): Array<DeliveryPaymentOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}
