/*
 * Carries a customer's email, name, phone and locale, read from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * four strings in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerInfo(
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("locale")
    val locale: String

) : Parcelable {
    /**
     * Strings are written in constructor order, which is the order createFromParcel reads them
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(locale)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerInfo> {
        /**
         * Each read is asserted non-null with !!, so a null string in the parcel throws
         * NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): CustomerInfo {
            return CustomerInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
