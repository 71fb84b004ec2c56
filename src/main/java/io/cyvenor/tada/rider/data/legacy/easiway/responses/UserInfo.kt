/*
 * Holds a customer's name, locale, phone and optional email and passes them through a Parcel as
 * four strings in a fixed order. UserInfoResponse writes and reads this layout inline, so changing
 * it here also changes that type's parcel format.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfo(
        @SerializedName("name")
        val name: String,
        @SerializedName("locale")
        val locale: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("email")
        val email: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(locale)
        dest.writeString(phone)
        dest.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // Only the fourth read, email, may be null; the first three use !! and throw on a null
            // string.
            return UserInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }
}
