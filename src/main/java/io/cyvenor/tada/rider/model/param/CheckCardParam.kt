/*
 * Pairs a required card number and brand, with card_number serialized as the JSON key cardNumber,
 * and passes them between components as a Parcelable.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckCardParam(

    @SerializedName("cardNumber")
    val card_number: String,

    @SerializedName("brand")
    val brand: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes card_number before brand, so createFromParcel must read them in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(card_number)
            writeString(brand)
        }
    }

    class Creator : Parcelable.Creator<CheckCardParam> {
        override fun createFromParcel(parcel: Parcel): CheckCardParam {
            // Both values are non-null, so a null read from the parcel throws at !!.
            return CheckCardParam(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CheckCardParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckCardParam> = Creator()
    }
}
