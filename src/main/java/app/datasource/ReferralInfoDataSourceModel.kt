package app.datasource

/**
 * Whether the referral programme is open to the rider, as the user API reports it.
 */
data class ReferralInfoDataSourceModel(
    val enabled: Boolean
)
