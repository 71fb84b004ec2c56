package io.cyvenor.tada.rider.network.users.impl.model

import android.os.Parcel
import android.os.Parcelable
import i6.c_2

data class IdentifierResponse(
    @c_2("type") val type: String,
    @c_2("identifier") val identifier: String,
    @c_2("imei") val imei: String
) : Parcelable {

    /**
     * The fields are written as three strings in declaration order. Swapping two writes here would
     * swap type, identifier and imei on the reading side.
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
            // The fields are non-null, so each read string is asserted non-null.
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
