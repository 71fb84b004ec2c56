/*
 * Holds a fare entry's type code, price and currency, which Gson reads from JSON and which passes
 * between Android components as a Parcelable. writeToParcel writes the three fields in a fixed
 * order, and Creator.createFromParcel reads them back in that same order, so the two must change
 * together.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AdditionalFare(
        @field:SerializedName("type")
        val type: Int,

        @field:SerializedName("price")
        val price: Double,

        @field:SerializedName("currency")
        val currency: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalFare> = AdditionalFare.Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeDouble(price)
        writeString(currency)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AdditionalFare> {
        override fun newArray(size: Int): Array<AdditionalFare?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads type, price and currency in write order; a null currency comes back as null.
         */
        override fun createFromParcel(source: Parcel): AdditionalFare = with(source) {
            val type = readInt()
            val price = readDouble()
            val currency = readString()
            AdditionalFare(type, price, currency)
        }
    }
}
