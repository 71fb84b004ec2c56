/*
 * Holds referral code details that Gson reads from JSON, where some keys differ from the property
 * names, and can be written to and restored from an Android Parcel. writeToParcel and CREATOR must
 * agree on field order: string, int, int, string, string.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClutchReferralCodeInfoResponse(@SerializedName("referral_code")
                                          val referralCode: String,
                                          @SerializedName("invitedBy")
                                          val invitedBy: Int,
                                          @SerializedName("invited")
                                          val invited: Int,
                                          @SerializedName("eventStartAt")
                                          val eventStartAt: String? = null,
                                          @SerializedName("eventEndAt")
                                          val eventEndAt: String? = null): Parcelable {
    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the read order in createFromParcel, so reordering or adding a field
     * means changing both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referralCode)
        dest.writeInt(invitedBy)
        dest.writeInt(invited)
        dest.writeString(eventStartAt)
        dest.writeString(eventEndAt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClutchReferralCodeInfoResponse> = object : Parcelable.Creator<ClutchReferralCodeInfoResponse> {
            override fun createFromParcel(parcel: Parcel): ClutchReferralCodeInfoResponse {
                // The !! holds because referralCode is non-null when written; the two event dates
                // may come back null.
                return ClutchReferralCodeInfoResponse(parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                        parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ClutchReferralCodeInfoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
