/*
 * Holds a currency string and an optional amount, with JSON key names set for Gson, and is passed
 * between Android components as a Parcelable. writeToParcel and createFromParcel must keep the
 * same order: the currency string, then an int flag, then the double only when the flag is 1.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CashOutPrice(
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("amount")
    val amount: Double?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CashOutPrice> {
        override fun newArray(size: Int): Array<CashOutPrice?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CashOutPrice {
            return CashOutPrice(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeString(currency)
            // A null amount is written as flag 0 with no double after it, so the reader skips the
            // double; amount 12.5 is written as 1 then 12.5.
            if (amount == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeDouble(amount)
            }
        }
    }
}
