/*
 * Carries the Adyen checkout payment methods parsed from the paymentMethods JSON field. It
 * flattens them into a Parcel as a count followed by each method. The creator reads that count
 * first and then exactly that many parcelables, so both sides must keep the same layout.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.google.gson.annotations.SerializedName

data class GetAdyenPaymentMethodsResponse(
    @field:SerializedName("paymentMethods")
    val paymentMethods: List<PaymentMethod>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paymentMethods.size)
        paymentMethods.forEach { dest.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<GetAdyenPaymentMethodsResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GetAdyenPaymentMethodsResponse =
            GetAdyenPaymentMethodsResponse(parcel.readInt().let { size ->
                ArrayList<PaymentMethod?>(size).apply {
                    repeat(size) {
                        // Each entry is read with this class's class loader, in the order it was
                        // written. A count of zero gives an empty list.
                        add(parcel.readParcelable(GetAdyenPaymentMethodsResponse::class.java.classLoader))
                    }
                }
            } as List<PaymentMethod>)

        override fun newArray(size: Int): Array<GetAdyenPaymentMethodsResponse?> = arrayOfNulls(size)
    }
}
