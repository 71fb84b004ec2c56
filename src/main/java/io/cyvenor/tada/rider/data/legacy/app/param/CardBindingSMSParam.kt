/*
 * Carries a card number, a cvn2 value and an optional phone, which Gson names cardNumber, cvn2 and
 * phone in JSON, and can also pass through an Android Parcel. writeToParcel and Creator must keep
 * the same field order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CardBindingSMSParam(

    @SerializedName("cardNumber")
    val card_number: String,

    @SerializedName("cvn2")
    val cvn2: String,

    @SerializedName("phone")
    val phone: String ?= null

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(card_number)
        dest.writeString(cvn2)
        dest.writeString(phone)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CardBindingSMSParam> {
        override fun createFromParcel(parcel: Parcel): CardBindingSMSParam {
            // Reads the strings in write order; the two !! reads throw if the parcel holds null
            // there, while phone may come back null.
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
