/*
 * Carries a single region string, which Gson writes under the JSON key "region". It also
 * implements Parcelable so it can be passed between Android components.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetAdyenPaymentMethodsParam(
        @SerializedName(value = "region")
        val region: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(region)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetAdyenPaymentMethodsParam> = object : Parcelable.Creator<GetAdyenPaymentMethodsParam> {
            override fun createFromParcel(parcel: Parcel): GetAdyenPaymentMethodsParam {
                // Reads back the one string that writeToParcel wrote. The !! turns a null read
                // into a NullPointerException instead of producing an object with a null region.
                return GetAdyenPaymentMethodsParam(
                        region = parcel.readString()!!
                )
            }

            override fun newArray(i: Int): Array<GetAdyenPaymentMethodsParam?> {
                return arrayOfNulls(i)
            }
        }
    }

}
