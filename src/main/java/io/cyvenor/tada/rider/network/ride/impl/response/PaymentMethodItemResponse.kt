/*
 * Carries one payment method entry, four nullable strings mapped from JSON, and makes it
 * Parcelable. writeToParcel writes last4, gateWay, cardBrand and paymentMethod in that order, and
 * Creator reads four strings back by position into the constructor, so the two orders must stay
 * identical.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentMethodItemResponse(
    @SerializedName("last4")
    val last4: String?,
    @SerializedName("gateWay")
    val gateWay: String?,
    @SerializedName("cardBrand")
    val cardBrand: String?,
    @SerializedName("paymentMethod")
    val paymentMethod: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(last4)
        dest.writeString(gateWay)
        dest.writeString(cardBrand)
        dest.writeString(paymentMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentMethodItemResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodItemResponse {
            // Values are matched by position only, so reordering writes without reordering these
            // reads would put, for example, the cardBrand value into gateWay.
            return PaymentMethodItemResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodItemResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethodItemResponse> = Creator()
    }
}
