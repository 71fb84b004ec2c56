/*
 * Holds the two strings from the "abapay_deeplink" and "play_store" JSON keys and passes them
 * between Android components as a Parcelable. writeToParcel writes both strings in property order,
 * and Creator reads them back in the same order, so the two sides must change together.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AbaAccountDeepLinkResponse(
        @SerializedName("abapay_deeplink")
        val abapay_deeplink: String,
        @SerializedName("play_store")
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
            // The !! assertions match the non-null properties, so a parcel holding null at either
            // position throws a NullPointerException here instead of building the object.
            return AbaAccountDeepLinkResponse(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AbaAccountDeepLinkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
