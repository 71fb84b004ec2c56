/*
 * Holds whether an ongoing referral event exists, plus an optional description. Gson fills it
 * through the serialized names, and it is passed between Android components as a Parcel. CREATOR
 * reads the flag as an int and then the description, the same order writeToParcel uses.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CheckOngoingClutchReferralEventResponse(
    @SerializedName("isExistOngoingReferralEvent")
    val isExistOngoingReferralEvent: Boolean,
    @SerializedName("referralEventDescription")
    val referralEventDescription: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckOngoingClutchReferralEventResponse> = object : Parcelable.Creator<CheckOngoingClutchReferralEventResponse> {
            override fun createFromParcel(source: Parcel): CheckOngoingClutchReferralEventResponse = CheckOngoingClutchReferralEventResponse(
                    source.readInt() != 0,
                    source.readString()
            )

            override fun newArray(size: Int): Array<CheckOngoingClutchReferralEventResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt((if (isExistOngoingReferralEvent) 1 else 0).toInt())
        dest.writeString(referralEventDescription)
    }
}
