/*
 * Carries a customer's email, name, phone and locale, read from JSON and passed between Android
 * components as a Parcelable. writeToParcel writes the four strings in a fixed order, and the
 * Parcel constructor must read them back in that same order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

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
     * Each read uses !!, so a null string in the parcel throws NullPointerException here.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(email)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeString(locale)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerInfo> = object : Parcelable.Creator<CustomerInfo> {
            override fun createFromParcel(param: Parcel): CustomerInfo {
                return CustomerInfo(param)
            }

            override fun newArray(size: Int): Array<CustomerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
