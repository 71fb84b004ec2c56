/*
 * Lists the payment method names available for a ride and those under maintenance, as parsed from
 * JSON. Both string lists are written to a Parcel in that order and read back in the same order.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAvailablePaymentMethodsForRideResponse(
    @field:SerializedName("availablePaymentMethods") val availablePaymentMethods: List<String>,
    @field:SerializedName("paymentMethodsUnderMaintenance") val paymentMethodsUnderMaintenance: List<String>
) : Parcelable {
    /**
     * createStringArrayList returns null only when a null list was written. writeToParcel always
     * writes both non-null lists, so the !! holds for Parcels made by this class.
     */
    private constructor(source: Parcel) : this(
        source.createStringArrayList()!!,
        source.createStringArrayList()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(availablePaymentMethods)
        dest.writeStringList(paymentMethodsUnderMaintenance)
    }

    class Creator : Parcelable.Creator<GetAvailablePaymentMethodsForRideResponse> {
        override fun createFromParcel(source: Parcel): GetAvailablePaymentMethodsForRideResponse = GetAvailablePaymentMethodsForRideResponse(source)
        override fun newArray(size: Int): Array<GetAvailablePaymentMethodsForRideResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAvailablePaymentMethodsForRideResponse> = Creator()
    }
}
