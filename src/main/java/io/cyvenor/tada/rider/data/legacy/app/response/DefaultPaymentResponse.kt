/*
 * Maps the default payment choice from JSON into two raw nullable strings and exposes one
 * lowercased id derived from them. Only the raw strings go into the Parcel, so id is computed
 * again after unparceling.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DefaultPaymentResponse(
    @SerializedName("paymentMethod") private val _paymentMethod: String?,
    @SerializedName("paymentMethodId") private val _paymentMethodId: String?) : Parcelable {
    // Prefers the payment method id, falls back to the method name; lowercased.
    val id: String?
        get() {
            var id = _paymentMethodId
            // With paymentMethodId null and paymentMethod "CASH", id returns "cash". If both are
            // null, the result is null.
            if (id == null) id = _paymentMethod
            return id?.lowercase()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_paymentMethod)
        dest.writeString(_paymentMethodId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultPaymentResponse> = object : Parcelable.Creator<DefaultPaymentResponse> {
            override fun createFromParcel(parcel: Parcel): DefaultPaymentResponse {
                // Reads paymentMethod and then paymentMethodId, which matches both the write order
                // and the constructor's parameter order.
                return DefaultPaymentResponse(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<DefaultPaymentResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
