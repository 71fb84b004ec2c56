/*
 * Represents an amount with its currency, plus an optional second amount and currency. Gson maps
 * it from JSON by the serialized names, and it is parceled by hand. writeToParcel and CREATOR
 * share one field order, so they must change together.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryPrice(
    @SerializedName("value")
    val value: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("secondValue")
    val secondValue: Double? = null,
    @SerializedName("secondCurrency")
    val secondCurrency: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(value)
        dest.writeString(currency)
        // The double is written only when it is present, after a 1 flag. For a null secondValue
        // only 0 is written, so the reader skips readDouble and its next read is secondCurrency.
        if (secondValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(secondValue)
        }
        dest.writeString(secondCurrency)

    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryPrice> = object : Parcelable.Creator <DeliveryPrice> {
            override fun createFromParcel(source: Parcel): DeliveryPrice {
                return DeliveryPrice(
                    value = source.readDouble(),
                    currency = source.readString() ?: "",
                    secondValue = if (source.readInt() == 0) null else source.readDouble(),
                    secondCurrency = source.readString(),
                )
            }
            override fun newArray(size: Int): Array<DeliveryPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
