/*
 * Carries a user's name and phone numbers, read from JSON by Gson through the serialized names and
 * passed between components as a Parcelable. The three strings are written and read in the same
 * order, and reading fails on a null string because of the non-null assertions.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("name")
    val name: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("phoneWithoutRegion")
    val phoneWithoutRegion: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(phone)
        writeString(phoneWithoutRegion)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!
            )
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
