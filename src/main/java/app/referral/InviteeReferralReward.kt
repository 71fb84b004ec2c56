package app.referral

/** What the invited rider gets for signing up with a referral code. */
data class InviteeReferralReward(
    val amount: Double?,
    val currency: String?,
    val promotionCodes: List<String>?,
    val limitCount: Int?,
    val withinDays: Int?,
    val immediateReward: Boolean,
    val rewardType: String?,
)
