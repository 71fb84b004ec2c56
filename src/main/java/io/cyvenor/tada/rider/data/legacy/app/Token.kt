/*
 * Holds an access and refresh token pair that Gson deserializes and that is carried across Android
 * components as a Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Token(
        @SerializedName(value = "accessToken") val accessToken: String,
        @SerializedName(value = "refreshToken") val refreshToken: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Token> = Creator()
    }

    class Creator : Parcelable.Creator<Token> {
        override fun createFromParcel(parcel: Parcel): Token {
            // Reads in the same order writeToParcel writes, access then refresh, and a null string
            // in the parcel makes the non-null assertion throw.
            return Token(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Token?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(accessToken)
            writeString(refreshToken)
        }
    }
}
