package app.referral

import app.referral.model.ReferralInfo

/** The referral programme: its notice per region (the last one kept) and its web pages. */
interface ReferralRepository {
    fun getTermsUrl(region: String, locale: String): String

    fun getCachedNotice(): ReferralInfo?

    fun getDescriptionsUrl(region: String, locale: String): String

    suspend fun getReferralNoticeInfo(
        region: String?,
        locale: String?,
        inviterType: String?,
        inviteeType: String?
    ): ReferralInfo
}
