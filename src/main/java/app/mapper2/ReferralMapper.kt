/*
 * Converts legacy referral responses into referral domain models. `mapReferralInfo` copies the
 * top-level fields and hands each nested reward to its own reward mapper, only when that reward is
 * present. All three methods are stateless field copies.
 */
package app.mapper2

import io.cyvenor.tada.rider.data.legacy.app.response.InviteeReferralRewardResponse
import io.cyvenor.tada.rider.data.legacy.app.response.InviterReferralRewardResponse
import io.cyvenor.tada.rider.data.legacy.app.response.ReferralInfoResponse
import app.referral.InviteeReferralReward
import app.referral.InviterReferralReward
import app.referral.model.ReferralInfo

/**
 * Holds no state, so any instance can be used and the reward mappers can also be called on their
 * own.
 */
class ReferralMapper {

    /** Maps legacy [InviterReferralRewardResponse] → domain [InviterReferralReward]. */
    fun mapInviterReward(data: InviterReferralRewardResponse): InviterReferralReward {
        // Values pass through as received, with no conversion, defaulting or range check. For
        // example, a zero `amount` or a negative `withinDays` reaches the domain model unchanged.
        return InviterReferralReward(
            amount               = data.amount,
            currency             = data.currency,
            transactionApprovalMode = data.transactionApprovalMode,
            delayApproveSec      = data.delayApproveSec,
            withinDays           = data.withinDays,
            immediateReward      = data.immediateReward,
            rewardType           = data.rewardType,
        )
    }

    /** Maps legacy [InviteeReferralRewardResponse] → domain [InviteeReferralReward]. */
    fun mapInviteeReward(data: InviteeReferralRewardResponse): InviteeReferralReward {
        // Unlike the inviter reward, this one carries `promotionCodes` and `limitCount` and has no
        // approval-mode or delay fields.
        return InviteeReferralReward(
            amount          = data.amount,
            currency        = data.currency,
            promotionCodes  = data.promotionCodes,
            limitCount      = data.limitCount,
            withinDays      = data.withinDays,
            immediateReward = data.immediateReward,
            rewardType      = data.rewardType,
        )
    }

    /**
     * Maps legacy [ReferralInfoResponse] → domain [ReferralInfo].
     *
     * Fields absent from the legacy response are left at their [ReferralInfo] defaults.
     */
    fun mapReferralInfo(data: ReferralInfoResponse): ReferralInfo = ReferralInfo(
        enabled                              = data.enabled,
        inviteeType                          = data.inviteeType,
        inviterType                          = data.inviterType,
        region                               = data.region,
        referralRewardRuleInviterDescription = data.referralRewardRuleInviterDescription,
        referralRewardRuleInviteeDescription = data.referralRewardRuleInviteeDescription,
        inviterReferralReward                = data.inviterReferralReward?.let(::mapInviterReward),
        inviteeReferralReward                = data.inviteeReferralReward?.let(::mapInviteeReward),
    )
}
