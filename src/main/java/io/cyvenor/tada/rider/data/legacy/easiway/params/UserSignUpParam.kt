/*
 * Carries sign-up fields as a request body that Gson serializes under the JSON keys in its
 * annotations, and that can also be passed between Android components through a Parcel. On the
 * Parcel path, writeToParcel writes all fourteen strings in declaration order, and the private
 * constructor reads them back in that same order. The two lists must therefore change together.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserSignUpParam(@SerializedName("name") val name: String
                      , @SerializedName("locale") val locale: String
                      , @SerializedName("gender") val gender: String? = null
                      , @SerializedName("birth") val birth: String? = null
                      , @SerializedName("phone") val phone: String
                      , @SerializedName("provider") val provider: String? = null
                      , @SerializedName("identifier") val identifier: String? = null
                      , @SerializedName("app_id") val app_id: String? = null
                      , @SerializedName("idtoken") val idtoken: String? = null
                      , @SerializedName("access_token") val access_token: String? = null
                      , @SerializedName("email") val email: String? = null
                      , @SerializedName("referral_code") val referral_code: String? = null
                      , @SerializedName("imei") val imei: String
                      , @SerializedName("insiderId") val insiderId: String? = null) : Parcelable {
    /**
     * Strings are read by position, so each read must line up with the write order. The !! on
     * name, locale, phone and imei throws NullPointerException if the parcel holds null in those
     * slots, while the other ten slots accept null.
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
     * writeString accepts null, so optional fields come back as null. A new field must go in at
     * the matching position both here and in the constructor, or every later field shifts.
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
