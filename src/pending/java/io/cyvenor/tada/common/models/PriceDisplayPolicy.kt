package io.cyvenor.tada.common.models

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

data class PriceDisplayPolicy(
    @c_2("currency")
    val currency: String,
    @c_2("displayScalePoint")
    val displayScalePoint: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Write order must match the read order in createFromParcel: currency, then displayScalePoint.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(currency)
        writeInt(displayScalePoint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceDisplayPolicy> = object : Parcelable.Creator<PriceDisplayPolicy> {
            // currency is non-null, so it is never written as null and the !! holds for parcels
            // this class writes.
            override fun createFromParcel(source: Parcel): PriceDisplayPolicy =
                PriceDisplayPolicy(source.readString()!!, source.readInt())
            override fun newArray(size: Int): Array<PriceDisplayPolicy?> = arrayOfNulls(size)
        }
    }
}
