/*
 * Holds an optional email and name, both defaulting to null so they may be left out, and parcels
 * them as two strings in a fixed order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FacebookProfile(
        @SerializedName("email") val email: String? = null,
        @SerializedName("name") val name: String? = null
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.email)
        dest.writeString(this.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FacebookProfile> {
        override fun createFromParcel(source: Parcel): FacebookProfile {
            // There is no !! here because readString may return null, which fits the nullable
            // fields, so a profile written with nulls reads back the same.
            return FacebookProfile(
             source.readString(),
             source.readString()
            )
        }

        override fun newArray(size: Int): Array<FacebookProfile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FacebookProfile> = Creator()
    }
}
