/*
 * Carries a referral code, two invitation counts and optional event start and end strings, parsed
 * by Gson and parceled. The JSON key for the code is snake_case, while the other keys are
 * camelCase. All five fields are written and read in one order: the code, invitedBy, invited, then
 * the two nullable strings.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClutchReferralCodeInfoResponse(
    @SerializedName("referral_code")
    val referralCode: String,
    @SerializedName("invitedBy")
    val invitedBy: Int,
    @SerializedName("invited")
    val invited: Int,
    @SerializedName("eventStartAt")
    val eventStartAt: String? = null,
    @SerializedName("eventEndAt")
    val eventEndAt: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClutchReferralCodeInfoResponse> = object : Parcelable.Creator<ClutchReferralCodeInfoResponse> {
            override fun createFromParcel(source: Parcel): ClutchReferralCodeInfoResponse = ClutchReferralCodeInfoResponse(
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readString(),
                    source.readString()
            )

            override fun newArray(size: Int): Array<ClutchReferralCodeInfoResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referralCode)
        // invitedBy comes before invited here and in createFromParcel. Both are ints, so swapping
        // the order on only one side would silently exchange the two counts.
        dest.writeInt(invitedBy)
        dest.writeInt(invited)
        dest.writeString(eventStartAt)
        dest.writeString(eventEndAt)
    }
}
