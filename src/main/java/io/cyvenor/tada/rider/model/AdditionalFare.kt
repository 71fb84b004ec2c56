/*
 * Extra fare line mapped by Gson and parceled, holding a raw type code, a price and an optional
 * currency.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * _type keeps the raw code, so unknown values survive parceling; for example, 42 is written back
 * as 42.
 */
data class AdditionalFare(@SerializedName("type") private val _type: Int, @SerializedName("price") val price: Double, @SerializedName("currency") val currency: String?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AdditionalFare> {

        override fun createFromParcel(parcel: Parcel): AdditionalFare =
                AdditionalFare(parcel.readInt(), parcel.readDouble(), parcel.readString())

        override fun newArray(size: Int): Array<AdditionalFare?>  = arrayOfNulls(size)
    }

    /**
     * Resolved on each read, so a code with no matching constant, such as 42, becomes ETC.
     */
    val type get() = AdditionalFareType.fromValue(_type)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(_type)
        dest.writeDouble(price)
        dest.writeString(currency)
    }
}
