/*
 * Holds a typed identifier with an imei value read from JSON, and moves it through a Parcel as
 * three strings in a fixed order.
 */
package io.cyvenor.tada.rider.network.users.impl.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IdentifierResponse(
    @SerializedName("type") val type: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("imei") val imei: String
) : Parcelable {

    /**
     * Fields are written in declaration order, and createFromParcel reads them back by position
     * alone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(identifier)
        parcel.writeString(imei)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<IdentifierResponse> {
        override fun createFromParcel(parcel: Parcel): IdentifierResponse {
            return IdentifierResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<IdentifierResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdentifierResponse> = Creator()
    }
}
