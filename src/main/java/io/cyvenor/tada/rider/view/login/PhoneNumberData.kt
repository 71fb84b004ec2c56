/*
 * Holds a phone number with its optional country name code and plus-prefixed calling code,
 * parcelled by hand so it can travel in bundles and intents.
 */
package io.cyvenor.tada.rider.view.login

import android.os.Parcel
import android.os.Parcelable

/**
 * Phone number data with country name and country code.
 */
data class PhoneNumberData(
    val phone: String,
    val countryNameCode: String?,
    val countryCodeWithPlus: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phone)
        dest.writeString(countryNameCode)
        dest.writeString(countryCodeWithPlus)
    }

    class PhoneNumberDataCreator : Parcelable.Creator<PhoneNumberData> {
        override fun createFromParcel(parcel: Parcel): PhoneNumberData {
            // Reads strings in the order writeToParcel writes them; a null phone makes the !!
            // throw.
            return PhoneNumberData(parcel.readString()!!, parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PhoneNumberData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberData> = PhoneNumberDataCreator()
    }
}
