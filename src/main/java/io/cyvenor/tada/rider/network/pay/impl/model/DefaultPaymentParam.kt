/*
 * Carries a payment method name and an optional method id, mapped by Gson under the same keys and
 * parcelable as two strings. writeToParcel and createFromParcel use the same order.
 */
package io.cyvenor.tada.rider.network.pay.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DefaultPaymentParam(
        @SerializedName(value = "paymentMethod")
        val paymentMethod: String,
        @SerializedName(value = "paymentMethodId")
        val paymentMethodId: String?
) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(paymentMethod)
                parcel.writeString(paymentMethodId)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<DefaultPaymentParam> {
                override fun createFromParcel(parcel: Parcel): DefaultPaymentParam {
                        // readString already encodes null, so paymentMethodId needs no presence
                        // flag. Only paymentMethod is asserted non-null when read.
                        return DefaultPaymentParam(
                                parcel.readString()!!,
                                parcel.readString()
                        )
                }

                /**
                 * The framework uses this to allocate typed arrays, and every slot starts as null.
                 */
                override fun newArray(size: Int): Array<DefaultPaymentParam?> {
                        return arrayOfNulls(size)
                }
        }
}
