/*
 * Describes an invitee's reward as mapped from JSON by Gson, and implements Parcelable by hand so
 * it can be passed between Android components. writeToParcel writes every field in declaration
 * order, and Creator.createFromParcel reads them back in exactly that order through the
 * constructor's positional arguments. The two must stay in step, or later fields are read from the
 * wrong bytes.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InviteeReferralRewardResponse(
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("promotionCodes")
    val promotionCodes: List<String>? = null,
    @SerializedName("limitCount")
    val limitCount: Int? = null,
    @SerializedName("withinDays")
    val withinDays: Int? = null,
    @SerializedName("immediateReward")
    val immediateReward: Boolean = false,
    @SerializedName("rewardType")
    val rewardType: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Nullable numbers carry a leading presence flag: null writes only 0, while an amount
            // of 2.5 writes 1 and then 2.5. The reader skips the value read when it sees 0.
            if (amount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(amount)
            }
            writeString(currency)
            // A null list is encoded so that createStringArrayList returns null again, which keeps
            // null distinct from an empty list.
            writeStringList(promotionCodes)
            if (limitCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(limitCount)
            }
            if (withinDays == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(withinDays)
            }
            // Stored as 1 or 0 and restored by the reader's non-zero test.
            writeInt(if (immediateReward) 1 else 0)
            writeString(rewardType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InviteeReferralRewardResponse> {
        override fun createFromParcel(parcel: Parcel): InviteeReferralRewardResponse {
            return InviteeReferralRewardResponse(
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InviteeReferralRewardResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InviteeReferralRewardResponse> = Creator()
    }
}
