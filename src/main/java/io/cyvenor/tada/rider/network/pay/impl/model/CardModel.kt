/*
 * Describes a saved payment card parsed by Gson and made Parcelable by hand. writeToParcel and
 * CardModelCreator walk the eleven constructor fields in the same order: booleans travel as ints,
 * and the nullable gateway and issuer are read without !!.
 */
package io.cyvenor.tada.rider.network.pay.impl.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CardModel(
    @SerializedName("id") val id: Int,
    @SerializedName("uuid") val uuid: String,
    @SerializedName("gateway") val gateway: String? = null,
    @SerializedName(value = "cardBrand", alternate = ["card_brand"]) val cardBrand: String = "",
    @SerializedName("issuer") val issuer: String? = null,
    @SerializedName("fraud") val fraud: Boolean,
    @SerializedName(value = "cardLast4", alternate = ["card_last4"]) val cardLast4: String = "",
    @SerializedName(value = "expYear", alternate = ["exp_year"]) val expYear: String = "",
    @SerializedName(value = "expMonth", alternate = ["exp_month"]) val expMonth: String = "",
    @SerializedName("default") val default: Boolean = false,
    @SerializedName("isExpired") val isExpired: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(uuid)
        dest.writeString(gateway)
        dest.writeString(cardBrand)
        dest.writeString(issuer)
        // Booleans are written as 1 or 0 and read back with != 0; for example, fraud true writes
        // 1, which comes back as true.
        dest.writeInt(if (fraud) 1 else 0)
        dest.writeString(cardLast4)
        dest.writeString(expYear)
        dest.writeString(expMonth)
        dest.writeInt(if (default) 1 else 0)
        dest.writeInt(if (isExpired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardModel> = CardModelCreator()
    }

    class CardModelCreator : Parcelable.Creator<CardModel> {
        /**
         * Arguments must follow writeToParcel's order exactly. Non-null strings use !!, which
         * throws if the parcel holds a null in that slot.
         */
        override fun createFromParcel(parcel: Parcel): CardModel {
            return CardModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CardModel?> {
            return arrayOfNulls(size)
        }

    }
}
