package app.domain.model

/** The user as the referral flows need it: the rider's own referral code. */
data class UserDomainModel(
    val referralCode: String
)
