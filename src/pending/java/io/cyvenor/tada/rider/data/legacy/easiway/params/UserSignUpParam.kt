package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

data class UserSignUpParam(@c_2("name") val name: String
                      , @c_2("locale") val locale: String
                      , @c_2("gender") val gender: String? = null
                      , @c_2("birth") val birth: String? = null
                      , @c_2("phone") val phone: String
                      , @c_2("provider") val provider: String? = null
                      , @c_2("identifier") val identifier: String? = null
                      , @c_2("app_id") val app_id: String? = null
                      , @c_2("idtoken") val idtoken: String? = null
                      , @c_2("access_token") val access_token: String? = null
                      , @c_2("email") val email: String? = null
                      , @c_2("referral_code") val referral_code: String? = null
                      , @c_2("imei") val imei: String
                      , @c_2("insiderId") val insiderId: String? = null) : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly, or values silently shift between fields.
     * The !! on name, locale, phone and imei throws if the parcel holds null there.
     */
    private constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readString()
    )

    override fun describeContents() = 0

    /**
     * The Parcel carries no field names, so adding or reordering a field means changing this list
     * and the private constructor together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(locale)
        writeString(gender)
        writeString(birth)
        writeString(phone)
        writeString(provider)
        writeString(identifier)
        writeString(app_id)
        writeString(idtoken)
        writeString(access_token)
        writeString(email)
        writeString(referral_code)
        writeString(imei)
        writeString(insiderId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserSignUpParam> = object : Parcelable.Creator<UserSignUpParam> {
            override fun createFromParcel(source: Parcel): UserSignUpParam = UserSignUpParam(source)
            override fun newArray(size: Int): Array<UserSignUpParam?> = arrayOfNulls(size)
        }
    }
}
