/*
 * Holds the Adyen payment methods that Gson parses from the "paymentMethods" JSON field, and makes
 * them Parcelable so they can pass through Android Parcels. writeToParcel writes a count and then
 * each method. The private Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the writer and the reader must change together.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod

import com.google.gson.annotations.SerializedName

data class GetAdyenPaymentMethodsResponse(
    @field:SerializedName("paymentMethods") val paymentMethods: List<PaymentMethod>
) : Parcelable {
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private constructor(source: Parcel) : this(
        mutableListOf<PaymentMethod?>().also {
            // readInt runs once, so the count is taken before any entry is read, and a count of 0
            // yields an empty list. Entries are read with this class's class loader.
            for (i in 0 until source.readInt()) it += source.readParcelable<PaymentMethod>(GetAdyenPaymentMethodsResponse::class.java.classLoader)
        } as List<PaymentMethod>
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paymentMethods.size)
        paymentMethods.forEach { dest.writeParcelable(it, flags) }
    }

    class Creator : Parcelable.Creator<GetAdyenPaymentMethodsResponse> {
        override fun createFromParcel(source: Parcel): GetAdyenPaymentMethodsResponse = GetAdyenPaymentMethodsResponse(source)
        override fun newArray(size: Int): Array<GetAdyenPaymentMethodsResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAdyenPaymentMethodsResponse> = Creator()
    }
}
