/*
 * Describes the referral program settings that Gson fills from the named JSON keys, and makes them
 * Parcelable so they can be passed between Android components. Only enabled and inviteeType are
 * required; the other fields default to null. writeToParcel writes the fields in a fixed order.
 * Each nested reward object is preceded by a 0 or 1 presence flag. createFromParcel consumes the
 * same sequence in the same order and passes the values positionally to the constructor.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReferralInfoResponse (
    @SerializedName(value = "enabled")
    val enabled: Boolean,
    @SerializedName(value = "inviteeType")
    val inviteeType: String,
    @SerializedName(value = "inviterType")
    val inviterType: String? = null,
    @SerializedName(value = "region")
    val region: String? = null,
    @SerializedName(value = "referralRewardRuleInviteeDescription")
    val referralRewardRuleInviteeDescription: String? = null,
    @SerializedName(value = "referralRewardRuleInviterDescription")
    val referralRewardRuleInviterDescription : String? = null,
    @SerializedName(value = "inviterReferralReward")
    val inviterReferralReward: InviterReferralRewardResponse? = null,
    @SerializedName(value ="inviteeReferralReward")
    val inviteeReferralReward: InviteeReferralRewardResponse? = null,
    @SerializedName(value ="referralRewardRuleTnC")
    val referralRewardRuleTnC : String? = null
) : Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            writeInt(if(enabled) 1 else 0)
            writeString(inviteeType)
            // The nullable strings go straight to writeString, which can record null, so they need
            // no presence flag.
            writeString(inviterType)
            writeString(region)
            writeString(referralRewardRuleInviteeDescription)
            writeString(referralRewardRuleInviterDescription)

            // A 0 marks an absent reward, while a 1 means the reward's own fields follow
            // immediately in the parcel.
            if(inviterReferralReward == null) writeInt(0)
            else {
                writeInt(1)
                inviterReferralReward.writeToParcel(dest, flags)
            }

            if(inviteeReferralReward == null) writeInt(0)
            else {
                writeInt(1)
                inviteeReferralReward.writeToParcel(dest, flags)
            }

            writeString(referralRewardRuleTnC)

        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralInfoResponse> {
        override fun createFromParcel(parcel: Parcel): ReferralInfoResponse {
            with(parcel) {
                val enabled = readInt() != 0
                // Only this string is asserted non-null, matching its non-null constructor type; a
                // null here throws.
                val inviteeType = readString()!!
                val inviterType = readString()
                val region = readString()
                val ruleInviteeDescription = readString()
                val ruleInviterDescription = readString()

                // A flag of 0 yields null without reading further; otherwise the nested CREATOR
                // reads the reward from the current parcel position.
                val inviterReferralReward = if(readInt() == 0) null
                else InviterReferralRewardResponse.CREATOR.createFromParcel(parcel)

                val inviteeReferralReward = if(readInt() == 0) null
                else InviteeReferralRewardResponse.CREATOR.createFromParcel(parcel)

                // The terms text is read last because it was written after both reward blocks.
                val referralTnC = readString()

                // Arguments are positional, so their order must follow the constructor's parameter
                // order.
                return ReferralInfoResponse(
                    enabled,
                    inviteeType,
                    inviterType,
                    region,
                    ruleInviteeDescription,
                    ruleInviterDescription,
                    inviterReferralReward,
                    inviteeReferralReward,
                    referralTnC
                )
            }
        }

        override fun newArray(size: Int): Array<ReferralInfoResponse?> {
            return arrayOfNulls(size)
        }

    }
}
