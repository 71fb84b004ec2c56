/*
 * Wraps a UserInfo with optional gender and birth strings and parcels them as one flat record. The
 * four UserInfo strings come first, followed by gender and then birth.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
        @SerializedName("customerInfo")
        val customerInfo: UserInfo,
        @SerializedName("gender")
        val gender: String? = null,
        @SerializedName("birth")
        val birth: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The UserInfo fields are written directly rather than as a nested Parcelable, so no class
        // name comes before them, and reading must call UserInfo.CREATOR itself.
        customerInfo.writeToParcel(dest, flags)
        dest.writeString(gender)
        dest.writeString(birth)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserInfoResponse> {
        override fun createFromParcel(parcel: Parcel): UserInfoResponse {
            // This call consumes exactly the four strings UserInfo wrote, before gender and birth
            // are read.
            return UserInfoResponse(
                    UserInfo.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<UserInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoResponse> = Creator()
    }
}
