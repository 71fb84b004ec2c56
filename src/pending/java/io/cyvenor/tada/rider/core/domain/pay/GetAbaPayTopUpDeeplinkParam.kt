package io.cyvenor.tada.rider.core.domain.pay

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

data class GetAbaPayTopUpDeeplinkParam(

    @field:c_2("amount")
    val amount: String,

    @field:c_2("currency")
    val currency: String,

    @field:c_2("firstName")
    val firstName: String,

    @field:c_2("lastName")
    val lastName: String? = null,

    @field:c_2("phone")
    val phone: String,

    @field:c_2("email")
    val email: String? = null

) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * This write order must match the read order in createFromParcel. Only lastName and email may
     * be null. The other fields are read back with !!, so a null there throws.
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
