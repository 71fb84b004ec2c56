/*
 * Describes an inviter's reward as mapped from JSON by Gson, and implements Parcelable by hand so
 * it can be placed in Intents or Bundles. writeToParcel and Creator.createFromParcel walk the
 * seven fields in the same declaration order, and each nullable number carries a leading presence
 * flag. The companion CREATOR is the static field Android looks up to rebuild instances.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InviterReferralRewardResponse(
    @SerializedName("amount")
    val amount: Double? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("transactionApprovalMode")
    val transactionApprovalMode: Int? = null,
    @SerializedName("delayApproveSec")
    val delayApproveSec: Int? = null,
    @SerializedName("withinDays")
    val withinDays: Int? = null,
    @SerializedName("immediateReward")
    val immediateReward: Boolean = false,
    @SerializedName("rewardType")
    val rewardType: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A flag of 0 means null and nothing follows; otherwise 1 precedes the value. So a
            // null delayApproveSec costs one int, and a value of 30 costs two.
            if (amount == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(amount)
            }
            writeString(currency)
            if (transactionApprovalMode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(transactionApprovalMode)
            }
            if (delayApproveSec == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(delayApproveSec)
            }
            if (withinDays == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(withinDays)
            }
            parcel.writeInt(if (immediateReward) 1 else 0)
            // Written last to match the final readString in createFromParcel.
            writeString(rewardType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<InviterReferralRewardResponse> {
        override fun createFromParcel(parcel: Parcel): InviterReferralRewardResponse {
            // Kotlin evaluates arguments left to right, which is what makes each read consume the
            // next value in the order it was written.
            return InviterReferralRewardResponse(
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InviterReferralRewardResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field rather than a getter, which Android needs
         * when it looks the creator up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InviterReferralRewardResponse> = Creator()
    }
}
