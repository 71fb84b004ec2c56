/*
 * Carries one phone number string, which Gson serializes under "phoneNumber". It is parcelable so
 * it can be passed between Android components.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PhoneNumberParam(
        @SerializedName(value = "phoneNumber")
        val phoneNumber: String
) : Parcelable {
    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(phoneNumber)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PhoneNumberParam> = object : Parcelable.Creator<PhoneNumberParam> {
            override fun createFromParcel(parcel: Parcel): PhoneNumberParam {
                // Reads the single string written in writeToParcel. A null value there throws at
                // the !!.
                return PhoneNumberParam(
                        phoneNumber = parcel.readString()!!
                )
            }

            override fun newArray(i: Int): Array<PhoneNumberParam?> {
                return arrayOfNulls(i)
            }
        }
    }

}
