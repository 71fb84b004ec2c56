package app.referral.model

import app.referral.InviteeReferralReward
import app.referral.InviterReferralReward

/** A region's referral programme: who invites whom and what each side gets. */
data class ReferralInfo(
    val enabled: Boolean,
    val inviteeType: String,
    val inviterType: String? = null,
    val region: String? = null,
    val referralRewardRuleInviterDescription: String? = null,
    val referralRewardRuleInviteeDescription: String? = null,
    val inviterReferralReward: InviterReferralReward? = null,
    val inviteeReferralReward: InviteeReferralReward? = null,
) {
    /** The reward a referred rider gets, the one a referral voucher and a shared code offer. */
    val reward: InviteeReferralReward?
        get() = inviteeReferralReward

    fun isValid(): Boolean = enabled && reward != null
}
