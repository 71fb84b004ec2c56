/*
 * Holds a user profile read from JSON and makes it Parcelable, with country and currency computed
 * from the phone string on each read rather than stored. writeToParcel writes nine values, as
 * strings and 1/0 ints, and Creator rebuilds the object by reading the same nine in the same
 * order, so adding or moving a field means changing both sides.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.locale.Currency2

data class User(
        @SerializedName("uuid")
        val uuid: String? = null,
        @SerializedName("name")
        val name: String,
        @SerializedName("email")
        val email: String? = null,
        @SerializedName("birth")
        val birth: String? = null,
        @SerializedName("gender")
        val gender: String? = null,
        @SerializedName("phone_verified")
        val phone_verified: Boolean,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("locale")
        val locale: String,
        @SerializedName("email_verified")
        val email_verified: Boolean
) : Parcelable {

    /**
     * This is not a constructor property, so it is neither parcelled nor part of equals, and it is
     * recomputed from phone on every access.
     */
    val country: String?
        get() = phone.countryCodeOrNull

    /**
     * Also derived from phone on every access, with Currency2.USD passed as the default.
     */
    val currency: String
        get() = phone.getCurrencyOrDefault(Currency2.USD)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uuid)
        dest.writeString(name)
        dest.writeString(email)
        dest.writeString(birth)
        dest.writeString(gender)
        dest.writeInt(if (phone_verified) 1 else 0)
        dest.writeString(phone)
        dest.writeString(locale)
        dest.writeInt(if (email_verified) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // The non-null name, phone and locale slots use !!, so a parcel holding null in one of
            // them throws NullPointerException.
            return User(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
