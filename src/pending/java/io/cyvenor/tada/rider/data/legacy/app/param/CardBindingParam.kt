package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

data class CardBindingParam(
    @c_2("cardNumber")
    val cardNumber: String,
    @c_2("cvn2")
    val cvn2: String,
    @c_2("expYear")
    val expYear: String? = null,
    @c_2("expMonth")
    val expMonth: String? = null,
    @c_2("smsCode")
    val smsCode: String? = null,
    @c_2("orderId")
    val orderId: String? = null,
    @c_2("phone")
    val phone: String? = null,
    @c_2("type")
    val type: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * All eight strings are written in constructor order, and createFromParcel reads them
     * positionally. Adding, removing or reordering a field must change both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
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

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CardBindingParam> =
            object : Parcelable.Creator<CardBindingParam> {
                override fun createFromParcel(parcel: Parcel): CardBindingParam {
                    // Only cardNumber and cvn2 are non-null types, so only they use !!. The
                    // remaining six may come back null, matching their defaults.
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

                override fun newArray(size: Int): Array<CardBindingParam?> = arrayOfNulls(size)
            }
    }
}
