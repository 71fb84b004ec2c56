/*
 * Holds a balance snapshot of five doubles plus a currency code. Gson fills it from the named JSON
 * keys, and it can also travel through a Parcel. The typed currency is derived from the raw code
 * on demand.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.locale.Currency2

data class MvlPointInfo(
    @field:SerializedName("currentMvp") val currentMvp: Double,
    @field:SerializedName("currentMvl") val currentMvl: Double,
    @field:SerializedName("exchangeableMvp") val exchangeableMvp: Double,
    @field:SerializedName("mvl") val mvl: Double,
    @field:SerializedName("fiat") val fiat: Double,
    @field:SerializedName("currency") val _currency: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order must match createFromParcel exactly. All five numbers are doubles, so
     * reordering either side would swap values without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(currentMvp)
        parcel.writeDouble(currentMvl)
        parcel.writeDouble(exchangeableMvp)
        parcel.writeDouble(mvl)
        parcel.writeDouble(fiat)
        parcel.writeString(_currency)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MvlPointInfo> {
            override fun createFromParcel(parcel: Parcel): MvlPointInfo {
                return MvlPointInfo(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MvlPointInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Looked up from the raw code on every access and not written to the Parcel, so only _currency
     * is stored.
     */
    val currency: Currency2
        get() = Currency2.findByCode(_currency)
}
