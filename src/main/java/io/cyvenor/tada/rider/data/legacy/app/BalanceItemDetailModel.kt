/*
 * Carries one line of a balance item's detail as read by Gson, and passes it between Android
 * components as a Parcelable, with writeToParcel and CREATOR using the same seven-field order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor, and missing values
 * come out as empty strings or 0.0 rather than null.
 */
data class BalanceItemDetailModel(
    @SerializedName("type") val type: String = "",
    @SerializedName("createdAt") val createdAt: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("currency") val currency: String = "",
    @SerializedName("channel") val channel: String = "",
    @SerializedName("receiverIdentifier") val receiverIdentifier: String = ""
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(createdAt)
        writeString(description)
        writeDouble(price)
        writeString(currency)
        writeString(channel)
        writeString(receiverIdentifier)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BalanceItemDetailModel> {
        /**
         * Every string is asserted non-null with !!, which holds because each string property is
         * non-nullable and was written from a non-null value; price is read fourth, matching its
         * write position.
         */
        override fun createFromParcel(parcel: Parcel) = BalanceItemDetailModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<BalanceItemDetailModel>(size)
    }
}
