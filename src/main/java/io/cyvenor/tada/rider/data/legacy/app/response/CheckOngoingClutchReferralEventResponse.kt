/*
 * Carries whether an ongoing referral event exists and an optional description, decoded by Gson
 * and made Parcelable. As a plain class rather than a data class, it gets no generated equals,
 * hashCode, toString or copy.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class CheckOngoingClutchReferralEventResponse(@SerializedName("isExistOngoingReferralEvent") val isExistOngoingReferralEvent: Boolean,
                                              @SerializedName("referralEventDescription") val referralEventDescription: String? = null) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isExistOngoingReferralEvent) 1 else 0)
        // A null description is written as null and read back as null by readString, which matches
        // the nullable parameter.
        writeString(referralEventDescription)
    }
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CheckOngoingClutchReferralEventResponse> {
            override fun createFromParcel(parcel: Parcel) =
                    CheckOngoingClutchReferralEventResponse(parcel.readInt() != 0, parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<CheckOngoingClutchReferralEventResponse>(size)
        }
    }
}
