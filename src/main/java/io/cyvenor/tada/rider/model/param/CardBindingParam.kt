/*
 * Carries card details plus optional expiry, SMS code, order id, phone and type, which Gson
 * serializes, and can be passed as a Parcelable. Only cardNumber and cvn2 are required; the rest
 * default to null.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardBindingParam(
    @SerializedName("cardNumber")
    val cardNumber: String,

    @SerializedName("cvn2")
    val cvn2: String,

    @SerializedName("expYear")
    val expYear: String? = null,

    @SerializedName("expMonth")
    val expMonth: String? = null,

    @SerializedName("smsCode")
    val smsCode: String? = null,

    @SerializedName("orderId")
    val orderId: String? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("type")
    val type: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes all eight strings in constructor order, nulls included. createFromParcel reads them
     * in the same sequence, so adding or reordering a field means changing both methods.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(cardNumber)
            writeString(cvn2)
            writeString(expYear)
            writeString(expMonth)
            writeString(smsCode)
            writeString(orderId)
            writeString(phone)
            writeString(type)
        }
    }

    class Creator : Parcelable.Creator<CardBindingParam> {
        override fun createFromParcel(parcel: Parcel): CardBindingParam {
            // The first two reads use !! because cardNumber and cvn2 are non-null; the other six
            // may come back null.
            return CardBindingParam(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CardBindingParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardBindingParam> = Creator()
    }
}
