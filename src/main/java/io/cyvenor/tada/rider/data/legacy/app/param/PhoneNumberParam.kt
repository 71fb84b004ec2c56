/*
 * Phone number request body with the JSON key phoneNumber that can also be passed through a Parcel
 * as one string.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhoneNumberParam(@SerializedName("phoneNumber") val phoneNumber: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PhoneNumberParam> {
        override fun createFromParcel(parcel: Parcel): PhoneNumberParam {
            // The !! turns a null string from a malformed parcel into an immediate exception
            // instead of a null phone number.
            return PhoneNumberParam(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PhoneNumberParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberParam> = Creator()
    }
}
