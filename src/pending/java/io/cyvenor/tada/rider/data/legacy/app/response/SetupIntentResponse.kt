package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

data class SetupIntentResponse(
    @c_2("setupIntentId") val setupIntentId : String,
    @c_2("setupIntentSecret") val setupIntentSecret : String,
    @c_2("customer") val customer : String,
    @c_2("publishableKey") val publishableKey : String
) : Parcelable {

    /**
     * Fields are written in constructor order. createFromParcel reads them back by position, so
     * any reordering or new field must change both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(setupIntentId)
        dest.writeString(setupIntentSecret)
        dest.writeString(customer)
        dest.writeString(publishableKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SetupIntentResponse> {
        /**
         * Every field is non-null, so a null string read here throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): SetupIntentResponse {
            return SetupIntentResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SetupIntentResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetupIntentResponse> = Creator()
    }

}
