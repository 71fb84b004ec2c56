/*
 * Has the same shape as DefaultPaymentParam, but both fields are nullable. Each field goes into
 * the parcel as a string, in the same order on write and read.
 */
package io.cyvenor.tada.rider.network.pay.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DefaultPaymentResponse(
        @SerializedName(value = "paymentMethod")
        val paymentMethod: String?,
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

        companion object CREATOR : Parcelable.Creator<DefaultPaymentResponse> {
                override fun createFromParcel(parcel: Parcel): DefaultPaymentResponse {
                        // Neither read uses !!, so a null in either field comes back as null after
                        // unparcelling.
                        return DefaultPaymentResponse(
                                parcel.readString(),
                                parcel.readString()
                        )
                }

                /**
                 * Allocates a typed array for the framework, with every slot null until it is
                 * filled.
                 */
                override fun newArray(size: Int): Array<DefaultPaymentResponse?> {
                        return arrayOfNulls(size)
                }
        }
}
