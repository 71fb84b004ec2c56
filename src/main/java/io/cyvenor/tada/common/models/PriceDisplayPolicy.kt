/*
 * Carries a currency and its display scale point, read from JSON through Gson field names and
 * passed between Android components as a Parcelable.
 */
package io.cyvenor.tada.common.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PriceDisplayPolicy(
    @SerializedName("currency")
    val currency: String,
    @SerializedName("displayScalePoint")
    val displayScalePoint: Int
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel: the currency string first, then the int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(currency)
        writeInt(displayScalePoint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceDisplayPolicy> = object : Parcelable.Creator<PriceDisplayPolicy> {
            // Throws if the parcel holds a null currency, because currency is non-null.
            override fun createFromParcel(source: Parcel): PriceDisplayPolicy =
                PriceDisplayPolicy(source.readString()!!, source.readInt())
            override fun newArray(size: Int): Array<PriceDisplayPolicy?> = arrayOfNulls(size)
        }
    }
}
