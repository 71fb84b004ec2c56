/*
 * Carries a card number, cvn2 and an optional phone. The Kotlin property card_number is serialized
 * under the JSON key cardNumber.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardBindingSMSParam(
    @SerializedName("cardNumber")
    val card_number: String,

    @SerializedName("cvn2")
    val cvn2: String,

    @SerializedName("phone")
    val phone: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes card_number, cvn2 and phone in that order, which must match the reads in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(card_number)
            writeString(cvn2)
            writeString(phone)
        }
    }

    class Creator : Parcelable.Creator<CardBindingSMSParam> {
        override fun createFromParcel(parcel: Parcel): CardBindingSMSParam {
            // Reads three strings by position; a null card number or cvn2 in the parcel fails the
            // !! check.
            return CardBindingSMSParam(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CardBindingSMSParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardBindingSMSParam> = Creator()
    }
}
