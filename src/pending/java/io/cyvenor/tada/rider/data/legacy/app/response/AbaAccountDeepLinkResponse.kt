package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

data class AbaAccountDeepLinkResponse(
        @c_2("abapay_deeplink")
        val abapay_deeplink: String,
        @c_2("play_store")
        val play_store: String
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(abapay_deeplink)
            writeString(play_store)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField final val CREATOR: Parcelable.Creator<AbaAccountDeepLinkResponse> = Creator()
    }

    class Creator : Parcelable.Creator<AbaAccountDeepLinkResponse> {
        override fun createFromParcel(parcel: Parcel): AbaAccountDeepLinkResponse {
            // Reads must follow the write order in writeToParcel: abapay_deeplink, then
            // play_store. If either string was written as null, this throws, because both fields
            // are non-null.
            return AbaAccountDeepLinkResponse(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AbaAccountDeepLinkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
