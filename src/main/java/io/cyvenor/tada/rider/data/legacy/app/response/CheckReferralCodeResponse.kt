/*
 * Holds the user name, user id and block flag returned for a referral code check. It is decoded by
 * Gson and made Parcelable so it can pass between components.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckReferralCodeResponse(@SerializedName("userName") val userName: String,
                                     @SerializedName("userId") val userId: String,
                                     @SerializedName("referralCodeBlock") val referralCodeBlock: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the two strings and then the flag as 1 or 0. createFromParcel must read them in this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userName)
        writeString(userId)
        writeInt(if (referralCodeBlock) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckReferralCodeResponse> = object : Parcelable.Creator<CheckReferralCodeResponse> {
            override fun createFromParcel(parcel: Parcel): CheckReferralCodeResponse {
                // Either !! throws a NullPointerException if the matching string read back from
                // the parcel is null.
                return CheckReferralCodeResponse(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CheckReferralCodeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
