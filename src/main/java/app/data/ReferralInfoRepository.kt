/*
 * Builds referral web page URLs and fetches the referral notice, keeping the last mapped notice in
 * memory. Both URL methods share buildUrl, which always tags the rider type as inviter and
 * invitee. getReferralNoticeInfo uses that type only when the caller passes null, maps the
 * response through ReferralMapper and caches the result for getCachedNotice.
 */
package app.data

import android.net.Uri
import app.mapper2.ReferralMapper
import app.config.ApiConfig
import io.cyvenor.tada.rider.data.legacy.app.TransactionUserModel
import io.cyvenor.tada.rider.network.legacy.api.TadaBasicApi
import app.referral.model.ReferralInfo
import app.referral.ReferralRepository

class ReferralInfoRepository(
    globalErrorHandlingBasicApi: TadaBasicApi,
    referralInfoToDomainMapper: ReferralMapper
): ReferralRepository {
    private val api = globalErrorHandlingBasicApi
    private val referralMapper = referralInfoToDomainMapper
    /**
     * Null until the first getReferralNoticeInfo call completes; replaced on every later success
     * and kept as it was if a call throws.
     */
    private var cachedNotice: ReferralInfo? = null

    companion object {
        private val RIDER_TYPE = TransactionUserModel.RIDER.str
    }
    private val inviterType = RIDER_TYPE
    private val inviteeType = inviterType

    /**
     * For path referral-terms, region r and locale en this gives the web host with path
     * referral-terms and query region=r&locale=en&inviterType=…&inviteeType=… in that order, with
     * values encoded by Uri.Builder.
     */
    private fun buildUrl(path: String, region: String, locale: String): String {
        return Uri.parse("https://${ApiConfig.webHost}")
            .buildUpon()
            .appendPath(path)
            .appendQueryParameter("region", region)
            .appendQueryParameter("locale", locale)
            .appendQueryParameter("inviterType", inviterType)
            .appendQueryParameter("inviteeType", inviteeType)
            .build()
            .toString()
    }

    override fun getTermsUrl(region: String, locale: String): String {
        return buildUrl("referral-terms", region, locale)
    }

    override fun getCachedNotice(): ReferralInfo? {
        return cachedNotice
    }

    override fun getDescriptionsUrl(region: String, locale: String): String {
        return buildUrl("referral-descriptions", region, locale)
    }

    override suspend fun getReferralNoticeInfo(
        region: String?,
        locale: String?,
        inviterType: String?,
        inviteeType: String?
    ): ReferralInfo {
        return api.getReferralNoticeInfo(
            region,
            locale,
            inviterType ?: this.inviterType,
            inviteeType ?: this.inviteeType
        ).let {
            referralMapper.mapReferralInfo(it).also {
                cachedNotice = it
            }
        }
    }
}
