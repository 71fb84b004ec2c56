/*
 * Holds a card-like account from the pay API, with Gson filling it from JSON and the Parcelable
 * methods carrying it between Android components. writeToParcel and AbaAccountModelCreator must
 * agree on the field order.
 */
package io.cyvenor.tada.rider.network.pay.impl.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AbaAccountModel(
    @SerializedName("id") val id: String,
    @SerializedName("last4") val last3: String,
    @SerializedName("expireIn") val expireIn: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AbaAccountModel> = AbaAccountModelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order; the creator reads them back in that same order and
     * applies !! to each string, so reordering either side swaps values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(last3)
        dest.writeString(expireIn)
    }

    class AbaAccountModelCreator : Parcelable.Creator<AbaAccountModel> {
        override fun createFromParcel(parcel: Parcel): AbaAccountModel {
            return AbaAccountModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AbaAccountModel?> {
            return arrayOfNulls(size)
        }
    }
}
