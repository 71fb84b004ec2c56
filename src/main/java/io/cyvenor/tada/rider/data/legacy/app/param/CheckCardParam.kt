/*
 * Carries a card number and a brand, which Gson sends as cardNumber and brand, and can also pass
 * through an Android Parcel. writeToParcel writes both as strings, and Creator reads them back in
 * the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckCardParam(

    @SerializedName("cardNumber")
    val card_number: String,

    @SerializedName("brand")
    val brand: String

):Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(card_number)
        dest.writeString(brand)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CheckCardParam> {
        override fun createFromParcel(parcel: Parcel): CheckCardParam {
            // Both reads use !!, so a null string in the parcel throws here.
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
