/*
 * Holds one saved payment card that is parsed from JSON through Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the ten fields in constructor order.
 * Creator.createFromParcel reads them back in that same order, so the two must change together.
 * Booleans travel as ints, with 1 for true and 0 for false.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardModel(
        @SerializedName("id")
        val id: Int,
        @SerializedName("uuid")
        val uuid: String,
        @SerializedName("gateway")
        val gateway: String? = null,
        @SerializedName(value = "cardBrand", alternate = arrayOf("card_brand"))
        val cardBrand: String = "",
        @SerializedName("issuer")
        val issuer: String? = null,
        @SerializedName(value = "cardLast4", alternate = arrayOf("card_last4"))
        val cardLast4: String = "",
        @SerializedName(value = "expYear", alternate = arrayOf("exp_year"))
        val expYear: String = "",
        @SerializedName(value = "expMonth", alternate = arrayOf("exp_month"))
        val expMonth: String = "",
        @SerializedName("default")
        var default: Boolean = false,
        @SerializedName("isExpired")
        var isExpired: Boolean = false
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(uuid)
        parcel.writeString(gateway)
        parcel.writeString(cardBrand)
        parcel.writeString(issuer)
        parcel.writeString(cardLast4)
        parcel.writeString(expYear)
        parcel.writeString(expMonth)
        parcel.writeInt(if (default) 1 else 0)
        parcel.writeInt(if (isExpired) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CardModel> {
        override fun createFromParcel(parcel: Parcel): CardModel {
            // The arguments are positional and must follow the write order. The five non-null
            // strings use !!, so a parcel holding null in any of those slots throws
            // NullPointerException instead of building the card.
            return CardModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CardModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardModel> = Creator()
    }
}
