/*
 * Carries the user name, user id and block flag returned when a referral code is checked, parsed
 * by Gson and parceled in a fixed order. writeToParcel writes both strings and then the flag as an
 * int, and CREATOR must read them in that same order.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckReferralCodeResponse(
    @SerializedName("userName")
    val userName: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("referralCodeBlock")
    val referralCodeBlock: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckReferralCodeResponse> = object : Parcelable.Creator<CheckReferralCodeResponse> {
            override fun createFromParcel(source: Parcel): CheckReferralCodeResponse = CheckReferralCodeResponse(
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0
            )

            override fun newArray(size: Int): Array<CheckReferralCodeResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userName)
        dest.writeString(userId)
        dest.writeInt((if (referralCodeBlock) 1 else 0).toInt())
    }
}
