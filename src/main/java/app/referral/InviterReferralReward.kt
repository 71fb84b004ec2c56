package app.referral

/** What the inviting rider gets for a referral. */
data class InviterReferralReward(
    val amount: Double?,
    val currency: String?,
    val transactionApprovalMode: Int?,
    val delayApproveSec: Int?,
    val withinDays: Int?,
    val immediateReward: Boolean,
    val rewardType: String?,
)
