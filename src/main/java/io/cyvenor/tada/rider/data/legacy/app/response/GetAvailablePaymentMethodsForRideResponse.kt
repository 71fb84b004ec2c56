/*
 * Lists which payment method names are available for a ride and which are under maintenance, as
 * parsed from JSON. It sends both lists through a Parcel, one after the other.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAvailablePaymentMethodsForRideResponse(
    @field:SerializedName("availablePaymentMethods")
    val availablePaymentMethods: List<String>,
    @field:SerializedName("paymentMethodsUnderMaintenance")
    val paymentMethodsUnderMaintenance: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(availablePaymentMethods)
        dest.writeStringList(paymentMethodsUnderMaintenance)
    }

    companion object CREATOR : Parcelable.Creator<GetAvailablePaymentMethodsForRideResponse> {
        override fun createFromParcel(parcel: Parcel): GetAvailablePaymentMethodsForRideResponse =
            GetAvailablePaymentMethodsForRideResponse(
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )

        override fun newArray(size: Int): Array<GetAvailablePaymentMethodsForRideResponse?> = arrayOfNulls(size)
    }
}
