package model

/** A referral code submitted to pair with a friend, and whether it came from a deep link. */
data class AnniversaryInviteFriendDomainModel(
    val code: String,
    val fromDeeplink: Boolean
)
