/*
 * Holds the amount, currency and payer details for an ABA Pay top-up deeplink request; Gson maps
 * each field to the JSON key in its SerializedName annotation, and CREATOR reads back exactly what
 * writeToParcel writes.
 */
package io.cyvenor.tada.rider.core.domain.pay

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GetAbaPayTopUpDeeplinkParam(

    @field:SerializedName("amount")
    val amount: String,

    @field:SerializedName("currency")
    val currency: String,

    @field:SerializedName("firstName")
    val firstName: String,

    @field:SerializedName("lastName")
    val lastName: String? = null,

    @field:SerializedName("phone")
    val phone: String,

    @field:SerializedName("email")
    val email: String? = null

) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes all six fields as strings in declaration order; a null lastName or email is written
     * as a null string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(amount)
        dest.writeString(currency)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(phone)
        dest.writeString(email)
    }

    companion object CREATOR : Parcelable.Creator<GetAbaPayTopUpDeeplinkParam> {
        /**
         * Reads in the same order as writeToParcel; the required fields use !!, so a null there
         * throws instead of building an object.
         */
        override fun createFromParcel(parcel: Parcel): GetAbaPayTopUpDeeplinkParam {
            return GetAbaPayTopUpDeeplinkParam(
                amount = parcel.readString()!!,
                currency = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString(),
                phone = parcel.readString()!!,
                email = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetAbaPayTopUpDeeplinkParam?> = arrayOfNulls(size)
    }
}
