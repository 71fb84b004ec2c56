/*
 * Wraps a region string as a Gson request body under the JSON key region, and makes it Parcelable
 * so it can be placed in an Intent or Bundle. The one string written by writeToParcel is the one
 * Creator reads back.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAdyenPaymentMethodsParam(@SerializedName("region") val region: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(region)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetAdyenPaymentMethodsParam> {
        override fun createFromParcel(parcel: Parcel): GetAdyenPaymentMethodsParam {
            return GetAdyenPaymentMethodsParam(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GetAdyenPaymentMethodsParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is how Android finds the Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GetAdyenPaymentMethodsParam> = Creator()
    }
}
