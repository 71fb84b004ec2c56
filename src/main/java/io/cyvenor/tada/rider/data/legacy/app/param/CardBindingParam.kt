/*
 * Holds card binding details for a Gson request and for passing as a Parcelable. cardNumber and
 * cvn2 are required, while the six later fields default to null so callers can omit them.
 * writeToParcel writes all eight strings in declaration order, and createFromParcel reads them
 * back positionally. Adding, removing or reordering a field means changing both methods together.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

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
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(cardNumber)
            writeString(cvn2)
            // writeString accepts null, so the optional fields are written as they are, with no
            // presence flag of their own.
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
